/*
 * Stand-in for the meeting SDK's conference UI settings: the recording badge always shows its
 * switch icon.
 */
package com.huawei.hwmconf.presentation;

public final class ConfUI {
    private ConfUI() {
    }

    public static boolean hasStatusRecordButton() {
        return true;
    }
}
