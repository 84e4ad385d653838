/*
 * Stand-in for the meeting SDK's list of AI models that the cloud can hand out; each name is the
 * model's folder and the start of its preference keys.
 */
package com.huawei.hwmbiz.dynamicmodel;

public enum USGDynamicModelEnum {
    VIRTUAL_BACKGROUND("virtualBackground"),
    VIRTUAL_BACKGROUND_MMR("virtualBackgroundMmr"),
    SUPER_RESOLUTION("superResolution"),
    AI_VAD("aiVad"),
    HOWLING_REDUCTION("howlingReduction"),
    AI_NOISE_REDUCTION("aiNoiseReduction");

    private final String name;

    USGDynamicModelEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
