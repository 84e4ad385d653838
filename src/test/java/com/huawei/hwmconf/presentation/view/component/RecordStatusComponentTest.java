/*
 * Checks the recording badge against conference state: which icon, tip and pause/stop switch it
 * shows for a given role, server type and cloud or local record state. It also checks that tapping
 * the badge toggles the linked operate panel only for a host. attach sets every state before the
 * views are built. Later changes made through the same ConfStateApi update the badge while it
 * stays attached.
 */
package com.huawei.hwmconf.presentation.view.component;

import static com.huawei.hwmsdk.enums.CloudRecordState.CLOUD_RECORD_RUNNING;
import static com.huawei.hwmsdk.enums.CloudRecordState.CLOUD_RECORD_STOPPED;
import static com.huawei.hwmsdk.enums.CloudRecordState.CLOUD_RECORD_SUSPEND;
import static com.huawei.hwmsdk.enums.LocalRecordState.LOCAL_RECORD_RUNNING;
import static com.huawei.hwmsdk.enums.LocalRecordState.LOCAL_RECORD_STOPPED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudlink.permission.R.string;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.ConfStateApi;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordStatusComponentTest {
    /**
     * attach sets role, server type and both record states on this shared API, so no test depends
     * on state another test left behind.
     */
    private final ConfStateApi api = NativeSDK.getConfStateApi();
    private RecordStatusComponent badge;
    private RecordOperateComponent panel;
    private View wrapper;

    private void attach(ConfRole role, CloudRecordState cloud) {
        api.setSelfRole(role);
        api.setConfServerType(ConfServerType.MCU);
        api.setConfCloudRecord(cloud);
        api.setConfLocalRecord(LOCAL_RECORD_STOPPED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        badge = new RecordStatusComponent(activity);
        panel = new RecordOperateComponent(activity);
        // Links the panel so that clicks on the badge can show and hide it.
        badge.setRecordOperateComponent(panel);
        LinearLayout root = new LinearLayout(activity);
        root.addView(badge);
        root.addView(panel);
        activity.setContentView(root);
        // The wrapper carries the badge's visibility and click handling; the tests read its
        // visibility and activated state.
        wrapper = badge.findViewById(R.id.recording_component_wrapper);
    }

    private void assertBadge(int icon, int tip, int switchVisibility) {
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        ImageView image = badge.findViewById(R.id.recording_component_image);
        // Robolectric records the resource id a drawable was created from, which lets the icon be
        // compared by id.
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
        TextView text = badge.findViewById(R.id.recording_component);
        assertEquals(badge.getContext().getString(tip), text.getText().toString());
        assertEquals(switchVisibility, badge.findViewById(R.id.recording_pause_and_stop).getVisibility());
    }

    @Test
    public void hostSeesCloudRecordingAndTogglesThePanel() {
        attach(ConfRole.ROLE_HOST, CLOUD_RECORD_RUNNING);
        assertBadge(R.drawable.hwmconf_cloud_recording, string.hwmconf_record_tip, View.VISIBLE);

        // Each host click flips the activated state and moves the panel between VISIBLE and GONE.
        wrapper.performClick();
        assertTrue(wrapper.isActivated());
        assertEquals(View.VISIBLE, panel.getVisibility());
        wrapper.performClick();
        assertFalse(wrapper.isActivated());
        assertEquals(View.GONE, panel.getVisibility());

        api.setConfCloudRecord(CLOUD_RECORD_STOPPED);
        // With no cloud and no local recording, the whole badge hides.
        assertEquals(View.GONE, wrapper.getVisibility());
    }

    @Test
    public void badgeFollowsRoleServerAndRecordStates() {
        attach(ConfRole.ROLE_ATTENDEE, CLOUD_RECORD_RUNNING);
        assertBadge(R.drawable.hwmconf_cloud_recording, string.hwmconf_record_tip, View.GONE);
        // An attendee's click neither activates the badge nor opens the panel, and the attendee
        // never sees the switch.
        wrapper.performClick();
        assertFalse(wrapper.isActivated());
        assertEquals(View.GONE, panel.getVisibility());

        api.setConfCloudRecord(CLOUD_RECORD_SUSPEND);
        api.setSelfRole(ConfRole.ROLE_HOST);
        // Suspended cloud recording switches the icon and tip to the pause ones, and the host gets
        // the switch.
        assertBadge(R.drawable.hwmconf_cloud_record_pause, string.hwmconf_record_pause_tip, View.VISIBLE);

        api.setConfServerType(ConfServerType.MMR);
        api.setConfLocalRecord(LOCAL_RECORD_RUNNING);
        // On MMR with local recording running, the local-recording icon shows and the switch stays
        // hidden even for a host.
        assertBadge(R.drawable.hwmconf_recording, string.hwmconf_record_tip, View.GONE);

        api.setConfCloudRecord(CLOUD_RECORD_STOPPED);
        api.setConfLocalRecord(LOCAL_RECORD_STOPPED);
        assertEquals(View.GONE, wrapper.getVisibility());

        ((ViewGroup) badge.getParent()).removeView(badge);
        // Once detached from its parent, the badge no longer reacts to state changes, so a running
        // cloud record leaves the wrapper GONE.
        api.setConfCloudRecord(CLOUD_RECORD_RUNNING);
        assertEquals(View.GONE, wrapper.getVisibility());
    }
}
