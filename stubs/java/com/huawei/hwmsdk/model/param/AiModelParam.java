/*
 * Stand-in for the meeting SDK's parameter that hands an AI model file to the engine.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.AiModelLoadType;
import com.huawei.hwmsdk.enums.AiModelType;
import com.huawei.hwmsdk.enums.ConfServerType;

public class AiModelParam {
    private ConfServerType confServerType;
    private AiModelType aiModelType;
    private AiModelLoadType loadType;
    private String modelPath;

    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public void setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
    }

    public AiModelType getAiModelType() {
        return aiModelType;
    }

    public void setAiModelType(AiModelType aiModelType) {
        this.aiModelType = aiModelType;
    }

    public AiModelLoadType getLoadType() {
        return loadType;
    }

    public void setLoadType(AiModelLoadType loadType) {
        this.loadType = loadType;
    }

    public String getModelPath() {
        return modelPath;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }
}
