/*
 * Small working replacement for the meeting SDK's preference helper: int values in the named
 * SharedPreferences file.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static int read(String fileName, String key, int defaultValue, Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void save(String fileName, String key, int value, Context context) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void remove(String fileName, String key, Context context) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
