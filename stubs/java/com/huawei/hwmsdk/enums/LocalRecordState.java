/*
 * Stand-in for the meeting SDK's enum of the state of a conference's local recording.
 */
package com.huawei.hwmsdk.enums;

public enum LocalRecordState {
    LOCAL_RECORD_RUNNING, LOCAL_RECORD_STOPPED
}
