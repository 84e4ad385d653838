/*
 * Stand-in for the meeting SDK's enum of the audio AI models the engine loads: howling control,
 * voice activity detection and AI noise reduction.
 */
package com.huawei.hwmsdk.enums;

public enum AiModelType {
    HWM_AI_MODEL_TYPE_AUDIO_HC,
    HWM_AI_MODEL_TYPE_AUDIO_VAD,
    HWM_AI_MODEL_TYPE_AUDIO_AINR
}
