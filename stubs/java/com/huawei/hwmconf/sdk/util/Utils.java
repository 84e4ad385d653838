/*
 * Stand-in for the meeting SDK's application holder: the running Application, which is also the
 * context that resources are read from.
 */
package com.huawei.hwmconf.sdk.util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static Application getApp() {
        return ActivityThread.currentApplication();
    }

    public static Context getResContext() {
        return getApp();
    }
}
