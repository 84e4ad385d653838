/*
 * Stand-in for the meeting SDK's cloud recording info of a conference.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CloudRecordState;

public class CloudRecordInfo {
    private final CloudRecordState cloudRecordState;

    public CloudRecordInfo(CloudRecordState cloudRecordState) {
        this.cloudRecordState = cloudRecordState;
    }

    public CloudRecordState getCloudRecordState() {
        return cloudRecordState;
    }
}
