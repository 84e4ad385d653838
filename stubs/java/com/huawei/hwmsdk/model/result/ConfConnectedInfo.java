/*
 * Stand-in for the meeting SDK's notice that a conference connected, with its ID.
 */
package com.huawei.hwmsdk.model.result;

public class ConfConnectedInfo {
    private final String confId;

    public ConfConnectedInfo(String confId) {
        this.confId = confId;
    }

    public String getConfId() {
        return confId;
    }
}
