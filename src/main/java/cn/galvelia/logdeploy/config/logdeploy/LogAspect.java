/*
 * Logs each call to a method matched by the shared pointcut: the request URI, the client address,
 * the target method and its arguments before the call runs, the JSON-serialised return value, and
 * how long the call took. The around advice wraps the other advice, so its separator lines are
 * logged first and its timing line last. Request data comes from the request bound to the current
 * thread.
 */
package cn.galvelia.logdeploy.config.logdeploy;

import com.alibaba.fastjson.JSON;

import java.text.MessageFormat;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 日志通知切面
 *
 */
@Component
@Aspect
public class LogAspect {
    private static final Logger log = LoggerFactory.getLogger(LogAspect.class);

    @Before("cn.galvelia.logdeploy.config.logdeploy.LogPointCuts.logPointcut()")
    public void before(JoinPoint joinPoint) {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = attributes.getRequest();
        // Arrays.toString joins the arguments as text, for example [42, abc], so each argument's
        // own toString decides what is logged.
        log.info(MessageFormat.format("Request address: {0} $ Request ip: {1} $ CLASS_METHOD: {2}.{3} $ parameter: {4}",
                request.getRequestURI(),
                request.getRemoteAddr(),
                joinPoint.getSignature().getDeclaringTypeName(),
                joinPoint.getSignature().getName(),
                Arrays.toString(joinPoint.getArgs())));
    }

    @Around("cn.galvelia.logdeploy.config.logdeploy.LogPointCuts.logPointcut()")
    public Object around(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        long start = System.currentTimeMillis();
        try {
            log.info("");
            log.info("----------------------------------------------------------------------------------------------------");
            Object result = proceedingJoinPoint.proceed();
            long end = System.currentTimeMillis();
            // The elapsed time is joined into a string before formatting, so 1234 ms prints as
            // 1234 and not with MessageFormat's locale grouping, such as 1,234.
            log.info(MessageFormat.format("execution time: {0}", (end - start) + " ms!"));
            return result;
        } catch (Throwable throwable) {
            long end = System.currentTimeMillis();
            log.info(MessageFormat.format("execution time: {0}", (end - start) + " ms!"));
            log.info("");
            throw throwable;
        }
    }

    @AfterReturning(value = "cn.galvelia.logdeploy.config.logdeploy.LogPointCuts.logPointcut()", returning = "obj")
    public void afterReturning(JoinPoint joinPoint, Object obj) {
        // This runs only after a normal return, and fastjson serialises the returned object to
        // JSON text.
        log.info(MessageFormat.format("Return: {0}", JSON.toJSONString(obj)));
    }

    @AfterThrowing(value = "cn.galvelia.logdeploy.config.logdeploy.LogPointCuts.logPointcut()")
    public void afterThrowing(JoinPoint joinPoint) {

    }

    @After(value = "cn.galvelia.logdeploy.config.logdeploy.LogPointCuts.logPointcut()")
    public void after(JoinPoint joinPoint) {

    }
}
