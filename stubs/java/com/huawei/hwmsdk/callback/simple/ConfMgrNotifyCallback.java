/*
 * Stand-in for the meeting SDK's conference manager callback: told when this client's conference
 * connects and when it ends.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

public interface ConfMgrNotifyCallback {
    void onConfConnectedNotify(ConfConnectedInfo confConnectedInfo);

    void onConfEndedNotify(SDKERR result, String reason, ConfEndInfo confEndInfo);
}
