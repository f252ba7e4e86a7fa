/*
 * Tests the log aspect against the full example context using MockMvc and captured standard
 * output. They check that exactly one LogAspect bean exists in the web context and none in a
 * context started without a web environment. A successful GET to /greet must write the separator,
 * the request line, the return value and the timing, in that order. A call that throws must still
 * log the timing line, but no return line.
 */
package cn.galvelia.logdeploy.example;

import cn.galvelia.logdeploy.config.logdeploy.LogAspect;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.web.servlet.MockMvc;

/**
 * 经自动配置运行示例应用的日志切面测试
 *
 */
@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class ExampleApplicationTest {
    /**
     * Dash line expected in the aspect's output before each call's log.
     */
    private static final String SEPARATOR = "-".repeat(100);

    @Autowired
    private ApplicationContext context;

    @Autowired
    private MockMvc mvc;

    @Test
    void registersAspectOnlyInWebApplications() {
        assertThat(context.getBeansOfType(LogAspect.class)).hasSize(1);
        // A second context with WebApplicationType.NONE, closed by try-with-resources, shows the
        // aspect is registered only for web applications.
        try (ConfigurableApplicationContext plain = new SpringApplicationBuilder(ExampleApplication.class)
                .web(WebApplicationType.NONE).run()) {
            assertThat(plain.getBeansOfType(LogAspect.class)).isEmpty();
        }
    }

    @Test
    void logsRequestReturnAndTimeOfACall(CapturedOutput output) throws Exception {
        mvc.perform(get("/greet").param("name", "Ann")).andExpect(content().json("{\"greeting\":\"Hello, Ann\"}"));
        // containsSubsequence needs these fragments in this order but not next to each other. The
        // pattern check then requires a numeric millisecond count.
        assertThat(output.getOut()).containsSubsequence(": \n", SEPARATOR,
                "Request address: /greet $ Request ip: 127.0.0.1 $ CLASS_METHOD: "
                        + "cn.galvelia.logdeploy.example.controller.GreetingController.greet $ parameter: [Ann]",
                "Return: {\"greeting\":\"Hello, Ann\"}", "execution time: ")
                .containsPattern("execution time: \\d+ ms!");
    }

    @Test
    void logsAThrowingCallWithoutReturnAndRethrows(CapturedOutput output) {
        // perform surfaces the controller's IllegalArgumentException as the cause of the exception
        // it throws, so the failure reaches the caller.
        assertThatThrownBy(() -> mvc.perform(get("/greet").param("name", "")))
                .hasCauseInstanceOf(IllegalArgumentException.class);
        // The empty name appears as [] in the parameter list.
        assertThat(output.getOut()).containsSubsequence(SEPARATOR, "parameter: []", "execution time: ")
                .doesNotContain("Return:");
    }
}
