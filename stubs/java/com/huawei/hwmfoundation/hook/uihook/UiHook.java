/*
 * Stand-in for the meeting SDK's UI click aspect. Woven click handlers hand it their join point;
 * it proceeds with it and returns the result.
 */
package com.huawei.hwmfoundation.hook.uihook;

import org.aspectj.lang.ProceedingJoinPoint;

public class UiHook {
    private static final UiHook INSTANCE = new UiHook();

    public static UiHook aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinClickPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
