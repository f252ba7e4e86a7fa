/*
 * Registers the logging aspect as a bean, and only when the application runs as a web application.
 */
package cn.galvelia.logdeploy.config;

import cn.galvelia.logdeploy.config.logdeploy.LogAspect;

import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 通知配置，只在Web服务生效
 *
 */
@Configuration
@ConditionalOnWebApplication
public class LogConfiguration {

    /**
     * The bean takes this method's name, not the aspect class name.
     */
    @Bean
    LogAspect logConfiguration() {
        return new LogAspect();
    }

}
