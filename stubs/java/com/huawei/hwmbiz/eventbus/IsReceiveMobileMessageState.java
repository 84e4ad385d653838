/*
 * Stand-in for the meeting SDK's sticky event telling whether new-message reminders are on.
 */
package com.huawei.hwmbiz.eventbus;

public class IsReceiveMobileMessageState {
    private final boolean isReceive;

    public IsReceiveMobileMessageState(boolean isReceive) {
        this.isReceive = isReceive;
    }

    public boolean isReceive() {
        return isReceive;
    }
}
