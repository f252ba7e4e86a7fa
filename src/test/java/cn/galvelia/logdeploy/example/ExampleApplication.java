/*
 * Starts a Spring Boot application rooted at this package, which the tests below use as their
 * configuration.
 */
package cn.galvelia.logdeploy.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例应用，代替使用者的应用；日志切面只经自动配置加载
 *
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
