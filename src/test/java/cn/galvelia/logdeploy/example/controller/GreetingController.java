package cn.galvelia.logdeploy.example.controller;

import java.util.Collections;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例控制器，其调用由日志切面记录
 *
 */
@RestController
public class GreetingController {

    /**
     * Greets the given name; an empty name throws, so the failing path is logged too.
     */
    @GetMapping("/greet")
    public Map<String, String> greet(@RequestParam String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        return Collections.singletonMap("greeting", "Hello, " + name);
    }
}
