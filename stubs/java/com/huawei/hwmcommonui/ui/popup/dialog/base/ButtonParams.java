/*
 * Stand-in for the meeting SDK's dialog button parameters, of which the project uses the click
 * listener of a dialog button.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Dialog;
import android.widget.Button;

public class ButtonParams {
    public interface OnDialogButtonClick {
        void onClick(Dialog dialog, Button button, int index);
    }
}
