/*
 * Stand-in for the meeting SDK's enum of what the engine does with an AI model file.
 */
package com.huawei.hwmsdk.enums;

public enum AiModelLoadType {
    HWM_AI_MODEL_LOAD_TYPE_LOAD
}
