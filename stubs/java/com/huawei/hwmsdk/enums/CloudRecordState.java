/*
 * Stand-in for the meeting SDK's enum of the state of a conference's cloud recording.
 */
package com.huawei.hwmsdk.enums;

public enum CloudRecordState {
    CLOUD_RECORD_RUNNING, CLOUD_RECORD_SUSPEND, CLOUD_RECORD_STOPPED
}
