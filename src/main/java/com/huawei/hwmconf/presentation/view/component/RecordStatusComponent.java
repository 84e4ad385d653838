/*
 * Shows a meeting-recording badge and lets a host or co-host open a companion
 * RecordOperateComponent by tapping it. On attach, the badge reads the current cloud and local
 * record states from the conference state API and registers a callback. After that, role changes
 * and record-state changes all rerun the same state-to-view mapping. Cloud state wins: local
 * recording is shown only when cloud recording is stopped, or when it is suspended and the user
 * may not see the paused badge. The wrapper's activated flag marks the operate panel as open, and
 * its selected flag mirrors toolbar visibility.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.LocalRecordState;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

public class RecordStatusComponent extends LinearLayout implements View.OnClickListener {
    private static final String TAG = RecordStatusComponent.class.getSimpleName();

    private View recordingView;
    private ImageView recordStatusImage;
    private ImageView recordSwitchImage;
    private TextView recordStatusText;
    /**
     * Last toolbar visibility passed in. It is reapplied as the wrapper's selected state every
     * time the operate panel closes, because the selected state is left alone while the panel is
     * open.
     */
    boolean isShowToolbar = true;
    private RecordOperateComponent recordOperateComponent;


    public RecordStatusComponent(Context context) {
        super(context);
        init(context);
    }

    public RecordStatusComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordStatusComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setRecordOperateComponent(RecordOperateComponent recordOperateComponent) {
        this.recordOperateComponent = recordOperateComponent;
        // Makes the switch icon visible as soon as a panel is linked, before any record state is
        // read; the ConfUI flag can still force it to GONE.
        setRecordSwitchVisibility(View.VISIBLE);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.hwmconf_component_record_layout, this, true);
        recordingView = findViewById(R.id.recording_component_wrapper);
        recordStatusImage = findViewById(R.id.recording_component_image);
        recordStatusText = findViewById(R.id.recording_component);
        // Caps the label at half the screen's short edge minus 54dp. For example, with a 1080px
        // short edge and dp2px(54f) returning 162, the cap is 540 - 162 = 378px.
        recordStatusText.setMaxWidth(LayoutUtil.getScreenShortEdge(context) / 2 - DensityUtil.dp2px(54f));

        recordSwitchImage = findViewById(R.id.recording_pause_and_stop);

        // Moves the wrapper to the end of its parent's child order so it is drawn over the other
        // children of this layout.
        recordingView.bringToFront();
        recordingView.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes from the live SDK state before registering, so a change that happened while
        // detached is not missed.
        initRecordLayout();
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the registration in onAttachedToWindow so the SDK stops calling into a detached
        // view.
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    private void initRecordLayout() {
        setRecordingView(getCloudRecordState(), getLocalRecordState());
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.recording_component_wrapper:
                // The check reads live state at click time. When the SDK has no cloud record info,
                // the state defaults to stopped, so taps do nothing for everyone.
                if (isHostOrCoHost() && !(CloudRecordState.CLOUD_RECORD_STOPPED == getCloudRecordState())) {
                    updateRecordStatusViewClick();
                    if (recordOperateComponent != null) {
                        // Called after the toggle, so the flag passed is the new state: true when
                        // the panel is being opened.
                        recordOperateComponent.playAnimation(recordSwitchImage.isActivated());
                    }
                }
                break;
            default:
                break;
        }
    }

    public void updateRecordBackgroundByToolBar(boolean isShowToolbar) {
        this.isShowToolbar = isShowToolbar;
        // While the panel is open (wrapper activated), only the field is updated;
        // updateActivatedAfterClickOperateComponent or the next toggle applies it later.
        if (!recordingView.isActivated()) {
            recordingView.setSelected(isShowToolbar);
        }
    }

    /**
     * Returns false for touches on the badge itself so that onClick handles them, and false when
     * no panel is linked. Otherwise the answer comes from the operate component's own hit test.
     */
    public boolean isShowRecordStatusButtonView(float moveX, float moveY) {
        if (recordingView == null || recordOperateComponent == null) {
            return false;
        }

        if (LayoutUtil.isTouchView(recordingView, moveX, moveY)) {
            return false;
        }
        return recordOperateComponent.isShowRecordOperateButtonView(moveX, moveY);
    }

    /**
     * Forces the closed state after an action on the operate panel, restoring the toolbar-based
     * selected state.
     */
    public void updateActivatedAfterClickOperateComponent() {
        if (recordSwitchImage == null || recordingView == null) {
            return;
        }
        recordingView.setActivated(false);
        recordingView.setSelected(isShowToolbar);
        recordSwitchImage.setActivated(false);
    }

    private void updateRecordStatusViewClick() {
        if (recordSwitchImage == null || recordingView == null) {
            return;
        }
        // Flips open/closed. On close, selected is restored from isShowToolbar; the switch icon's
        // activated flag always follows the wrapper's.
        recordingView.setActivated(!recordingView.isActivated());
        if (!recordingView.isActivated()) {
            recordingView.setSelected(isShowToolbar);
        }
        recordSwitchImage.setActivated(recordingView.isActivated());
    }

    private void setRecordingView(CloudRecordState cloudState, LocalRecordState localState) {
        // Running shows the cloud icon, with the switch only for hosts and co-hosts. Suspended is
        // handled by the branch below. Stopped falls back to local state. Any other value hides
        // the badge.
        switch (cloudState) {
            case CLOUD_RECORD_RUNNING:
                recordingView.setVisibility(View.VISIBLE);
                recordStatusText.setText(Utils.getResContext()
                                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_tip));
                recordStatusImage.setImageResource(R.drawable.hwmconf_cloud_recording);
                setRecordSwitchVisibility(isHostOrCoHost() ? View.VISIBLE : View.GONE);
                break;
            case CLOUD_RECORD_SUSPEND:
                // The paused badge needs both host/co-host role and an MCU server. For example, a
                // host on a non-MCU server with local recording running sees the local recording
                // badge instead.
                if (isHostOrCoHost() && isMcu()) {
                    recordingView.setVisibility(View.VISIBLE);
                    recordStatusText.setText(Utils.getResContext()
                                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_pause_tip));
                    recordStatusImage.setImageResource(R.drawable.hwmconf_cloud_record_pause);
                    setRecordSwitchVisibility(View.VISIBLE);
                } else {
                    updateLocalRecording(localState);
                }
                break;
            case CLOUD_RECORD_STOPPED:
                updateLocalRecording(localState);
                break;
            default:
                hideRecordViewAndRecordStatusButton();
        }
    }

    private void setRecordSwitchVisibility(int visibility) {
        // The global ConfUI flag overrides every requested visibility, so the switch never appears
        // when it is off.
        if (ConfUI.hasStatusRecordButton()) {
            recordSwitchImage.setVisibility(visibility);
        } else {
            recordSwitchImage.setVisibility(View.GONE);
        }
    }

    private void updateLocalRecording(LocalRecordState localState) {
        if (localState == LocalRecordState.LOCAL_RECORD_RUNNING) {
            recordingView.setVisibility(View.VISIBLE);
            recordStatusText.setText(Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_tip));
            recordStatusImage.setImageResource(R.drawable.hwmconf_recording);
            // The switch is always hidden for local recording, since onClick only toggles the
            // panel when cloud recording is active.
            setRecordSwitchVisibility(View.GONE);
        } else {
            hideRecordViewAndRecordStatusButton();
        }
    }

    /**
     * Only the wrapper is hidden; the switch keeps its last visibility but is hidden with its
     * parent until the next state sets it again.
     */
    private void hideRecordViewAndRecordStatusButton() {
        if (recordingView != null) {
            recordingView.setVisibility(View.GONE);
        }
    }

    private boolean isMcu() {
        // Defaults to MCU when there is no meeting info, so hosts still get the paused badge in
        // that case.
        ConfServerType serverType = ConfServerType.MCU;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            serverType = meetingInfo.getConfServerType();
        }
        return serverType == ConfServerType.MCU;
    }

    private boolean isHostOrCoHost() {
        ConfRole role = NativeSDK.getConfStateApi().getSelfRole();
        return role == ConfRole.ROLE_COHOST || role == ConfRole.ROLE_HOST;
    }

    private CloudRecordState getCloudRecordState() {
        // Missing cloud info counts as stopped, which hides the cloud badge and disables the click
        // toggle.
        CloudRecordState cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
        CloudRecordInfo confCloudRecord = NativeSDK.getConfStateApi().getConfCloudRecord();
        if (confCloudRecord != null) {
            cloudRecordState =  confCloudRecord.getCloudRecordState();
        }
        return cloudRecordState;
    }

    private LocalRecordState getLocalRecordState() {
        // Missing local info counts as stopped, so updateLocalRecording hides the badge.
        LocalRecordState localRecordState = LocalRecordState.LOCAL_RECORD_STOPPED;
        LocalRecordInfo confLocalRecord = NativeSDK.getConfStateApi().getConfLocalRecord();
        if (confLocalRecord != null) {
            localRecordState = confLocalRecord.getLocalRecordState();
        }
        return localRecordState;
    }

    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole currentRole) {
            initRecordLayout();
        }

        @Override
        public void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo) {
            HCLog.i(TAG, " onConfCloudRecordChanged" + " CloudRecordState: " + cloudRecordInfo.getCloudRecordState());
            // Uses the state carried by the notification for cloud and a fresh query for local, so
            // both inputs are current when the view is rebuilt.
            setRecordingView(cloudRecordInfo.getCloudRecordState(), getLocalRecordState());
        }

        @Override
        public void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo) {
            HCLog.i(TAG, " onConfLocalRecordChanged" + " LocalRecordState: " + localRecordInfo.getLocalRecordState());
            // Mirrors the cloud handler: the notified local state plus a fresh cloud query, since
            // cloud state decides whether the local state is shown at all.
            setRecordingView(getCloudRecordState(), localRecordInfo.getLocalRecordState());
        }
    };
}
