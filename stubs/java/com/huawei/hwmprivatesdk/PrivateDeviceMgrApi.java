/*
 * Stand-in for the private engine's device manager. It keeps what it was last given (the AI model
 * parameter, the super-resolution model path and whether audio TNR is on) and answers success.
 * Whether the device supports super resolution is set by the host.
 */
package com.huawei.hwmprivatesdk;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AiModelParam;
import com.huawei.hwmsdk.model.result.AICapability;

public class PrivateDeviceMgrApi {
    private volatile boolean supportSuperResolution;
    private volatile String superResolutionModelPath;
    private volatile AiModelParam lastAiModelParam;
    private volatile boolean audioTnr;

    public AICapability getAICapability() {
        return new AICapability(supportSuperResolution);
    }

    public void setSupportSuperResolution(boolean supportSuperResolution) {
        this.supportSuperResolution = supportSuperResolution;
    }

    public SDKERR setSuperResolutionModelPath(String path) {
        superResolutionModelPath = path;
        return SDKERR.SDKERR_SUCCESS;
    }

    public String getSuperResolutionModelPath() {
        return superResolutionModelPath;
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
