/*
 * Stand-in for the meeting SDK's report of the device's AI abilities; only super resolution is read.
 */
package com.huawei.hwmsdk.model.result;

public class AICapability {
    private final boolean supportSuperResolution;

    public AICapability(boolean supportSuperResolution) {
        this.supportSuperResolution = supportSuperResolution;
    }

    public boolean getSupportSuperResolution() {
        return supportSuperResolution;
    }
}
