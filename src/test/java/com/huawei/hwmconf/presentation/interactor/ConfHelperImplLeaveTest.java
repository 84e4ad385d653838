/*
 * Calls the two leave-dialog click handlers of ConfHelperImpl directly. Each handler must dismiss
 * the dialog and take the conference manager out of the conference. Only the second, which is
 * built with an error message, submits a quick-feedback entry.
 */
package com.huawei.hwmconf.presentation.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmsdk.ConfMgrApi;
import com.huawei.hwmsdk.NativeSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfHelperImplLeaveTest {
    @Test
    public void leaveButtonsDismissTheDialogAndLeaveTheConference() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfHelperImpl helper = new ConfHelperImpl();
        ConfMgrApi confMgr = NativeSDK.getConfMgrApi();
        List<String> submitted = HWMBizSdk.getFeedbackApi().getSubmitted();
        // The submitted list comes from the feedback API rather than this test, so it is cleared
        // to make the empty and single-entry assertions exact.
        submitted.clear();

        confMgr.enterConf("100", "me", true, true);
        Dialog dialog = new Dialog(activity);
        dialog.show();
        new ConfHelperImpl$15(helper).onClick(dialog, new Button(activity), 0);
        assertFalse(dialog.isShowing());
        assertFalse(confMgr.isInConf());
        assertEquals(Collections.emptyList(), submitted);

        confMgr.enterConf("100", "me", true, true);
        dialog = new Dialog(activity);
        dialog.show();
        // The message passed to the handler appears in the submitted entry after the
        // QUICK_FEEDBACK_JOIN_CONF_FAIL prefix and a colon.
        new ConfHelperImpl$16(helper, "join failed").onClick(dialog, new Button(activity), 0);
        assertFalse(dialog.isShowing());
        assertFalse(confMgr.isInConf());
        assertEquals(Collections.singletonList("QUICK_FEEDBACK_JOIN_CONF_FAIL:join failed"), submitted);
    }
}
