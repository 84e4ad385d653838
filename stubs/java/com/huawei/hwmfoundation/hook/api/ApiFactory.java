/*
 * Small working replacement for the meeting SDK's API factory: each API class is built once
 * through its (Application) constructor, and that same instance is handed out after.
 */
package com.huawei.hwmfoundation.hook.api;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class ApiFactory {
    private static final ApiFactory INSTANCE = new ApiFactory();
    private final Map<Class<?>, Object> apis = new HashMap<>();
    private Application application;

    private ApiFactory() {
    }

    public static ApiFactory getInstance() {
        return INSTANCE;
    }

    /**
     * isReleasable is accepted as callers pass it; nothing here releases instances. A process has
     * one Application; when another one is passed (each Robolectric test brings its own), the
     * instances built with the earlier one are dropped, since they would keep using its stores.
     */
    public synchronized <T> T getApiReleasableInstance(Class<T> type, Application application, boolean isReleasable) {
        if (application != this.application) {
            apis.clear();
            this.application = application;
        }
        Object api = apis.get(type);
        if (api == null) {
            try {
                api = type.getConstructor(Application.class).newInstance(application);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build " + type.getName(), e);
            }
            apis.put(type, api);
        }
        return type.cast(api);
    }
}
