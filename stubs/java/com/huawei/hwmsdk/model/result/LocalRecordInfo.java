/*
 * Stand-in for the meeting SDK's local recording info of a conference.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LocalRecordState;

public class LocalRecordInfo {
    private final LocalRecordState localRecordState;

    public LocalRecordInfo(LocalRecordState localRecordState) {
        this.localRecordState = localRecordState;
    }

    public LocalRecordState getLocalRecordState() {
        return localRecordState;
    }
}
