/*
 * Matches any method of any type under a package named controller, and the logging advice refers
 * to it by name.
 */
package cn.galvelia.logdeploy.config.logdeploy;

import org.aspectj.lang.annotation.Pointcut;

/**
 * 日志切点定义
 *
 */
public class LogPointCuts {

    @Pointcut("execution(* *..*.controller..*.*(..))")
    public void logPointcut() {
    }
}
