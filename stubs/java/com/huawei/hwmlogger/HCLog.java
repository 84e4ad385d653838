/*
 * Stand-in for the meeting SDK's logger: hands each line to android.util.Log.
 */
package com.huawei.hwmlogger;

import android.util.Log;

public final class HCLog {
    private HCLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
