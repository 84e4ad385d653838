/*
 * Stand-in for the meeting SDK's switch config from the cloud. The close-noise-reduction switch is
 * 0 (noise reduction open) unless the host sets it.
 */
package com.huawei.hwmbiz.setting.cache;

public class USGSwitchConfig {
    private volatile int closeNoiseReductionSwitch;

    public int getCloseNoiseReductionSwitch() {
        return closeNoiseReductionSwitch;
    }

    public void setCloseNoiseReductionSwitch(int closeNoiseReductionSwitch) {
        this.closeNoiseReductionSwitch = closeNoiseReductionSwitch;
    }
}
