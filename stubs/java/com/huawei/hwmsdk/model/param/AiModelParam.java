/*
 * Stand-in for the meeting SDK's parameter that hands an AI model file to the engine.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.AiModelLoadType;
import com.huawei.hwmsdk.enums.AiModelType;
import com.huawei.hwmsdk.enums.ConfServerType;

public class AiModelParam {
    private AiModelType aiModelType;
    private String modelPath;

    /**
     * This stub drops the server type and the load type; the SDK's param keeps both.
     */
    public void setConfServerType(ConfServerType confServerType) {
    }

    public AiModelType getAiModelType() {
        return aiModelType;
    }

    public void setAiModelType(AiModelType aiModelType) {
        this.aiModelType = aiModelType;
    }

    public void setLoadType(AiModelLoadType loadType) {
    }

    public String getModelPath() {
        return modelPath;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }
}
