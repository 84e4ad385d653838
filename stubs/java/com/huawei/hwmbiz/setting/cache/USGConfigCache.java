/*
 * Stand-in for the meeting SDK's cache of the switches that the cloud hands out: one cache for the
 * whole process (the context is not used), holding the switch config that the host sets.
 */
package com.huawei.hwmbiz.setting.cache;

import android.content.Context;

public final class USGConfigCache {
    private static USGConfigCache instance;
    private final USGSwitchConfig switchConfig = new USGSwitchConfig();

    private USGConfigCache() {
    }

    public static synchronized USGConfigCache getInstance(Context context) {
        if (instance == null) {
            instance = new USGConfigCache();
        }
        return instance;
    }

    public USGSwitchConfig getSwitchConfig() {
        return switchConfig;
    }
}
