/*
 * Stand-in for the meeting SDK's conference state callback: told when the self role or a record
 * state changes.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;

public interface ConfStateNotifyCallback {
    void onSelfRoleChanged(ConfRole currentRole);

    void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo);

    void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo);
}
