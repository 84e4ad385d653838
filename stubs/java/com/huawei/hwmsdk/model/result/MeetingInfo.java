/*
 * Stand-in for the meeting SDK's meeting info, of which the project reads the server type.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfServerType;

public class MeetingInfo {
    private final ConfServerType confServerType;

    public MeetingInfo(ConfServerType confServerType) {
        this.confServerType = confServerType;
    }

    public ConfServerType getConfServerType() {
        return confServerType;
    }
}
