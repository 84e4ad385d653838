/*
 * Stand-in for the meeting SDK's conference helper: leaving the conference from a dialog.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Dialog;

import com.huawei.hwmsdk.NativeSDK;

public class ConfHelperImpl {
    public static final String TAG = ConfHelperImpl.class.getSimpleName();

    /**
     * Dismisses the dialog and leaves the conference in the engine.
     */
    public void doLeaveConf(Dialog dialog) {
        dialog.dismiss();
        NativeSDK.getConfMgrApi().leaveConf();
    }
}
