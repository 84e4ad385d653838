/*
 * Stand-in for the private engine's device manager. It keeps the AI model parameter it was last
 * given and whether audio TNR is on, takes the super-resolution model path, answers success, and
 * reports a device without super resolution.
 */
package com.huawei.hwmprivatesdk;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.result.AICapability;

public class PrivateDeviceMgrApi {
    private volatile AiModelParam lastAiModelParam;
    private volatile boolean audioTnr;

    public AICapability getAICapability() {
        return new AICapability(false);
    }

    public SDKERR setSuperResolutionModelPath(String path) {
        return SDKERR.SDKERR_SUCCESS;
    }

    public SDKERR setAiModelParam(AiModelParam aiModelParam) {
        lastAiModelParam = aiModelParam;
        return SDKERR.SDKERR_SUCCESS;
    }

    public AiModelParam getLastAiModelParam() {
        return lastAiModelParam;
    }

    public SDKERR setUpAudioTnr(boolean isOpen) {
        audioTnr = isOpen;
        return SDKERR.SDKERR_SUCCESS;
    }

    public boolean isAudioTnr() {
        return audioTnr;
    }
}
