/*
 * Stand-in for the meeting SDK's notice that a conference ended, with its ID.
 */
package com.huawei.hwmsdk.model.result;

public class ConfEndInfo {
    private final String confId;

    public ConfEndInfo(String confId) {
        this.confId = confId;
    }

    public String getConfId() {
        return confId;
    }
}
