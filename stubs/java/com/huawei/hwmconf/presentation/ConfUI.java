/*
 * Stand-in for the meeting SDK's conference UI settings: whether the recording badge shows its
 * switch icon. On unless the host app turns it off.
 */
package com.huawei.hwmconf.presentation;

public final class ConfUI {
    private static volatile boolean statusRecordButton = true;

    private ConfUI() {
    }

    public static boolean hasStatusRecordButton() {
        return statusRecordButton;
    }

    public static void setStatusRecordButton(boolean show) {
        statusRecordButton = show;
    }
}
