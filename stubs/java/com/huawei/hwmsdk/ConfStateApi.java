/*
 * Stand-in for the native engine's conference state API. It keeps the self role, the meeting's
 * server type and the cloud and local record states of the one conference. Whoever plays the
 * meeting server (the start's example or a test) sets them here, and each change of role or record
 * state is told to the registered ConfStateNotifyCallbacks on the caller's thread.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.LocalRecordState;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfStateApi {
    private final List<ConfStateNotifyCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile ConfRole selfRole;
    private volatile MeetingInfo meetingInfo;
    private volatile CloudRecordInfo cloudRecordInfo;
    private volatile LocalRecordInfo localRecordInfo;

    public void addConfStateNotifyCallback(ConfStateNotifyCallback callback) {
        callbacks.add(callback);
    }

    public void removeConfStateNotifyCallback(ConfStateNotifyCallback callback) {
        callbacks.remove(callback);
    }

    public MeetingInfo getMeetingInfo() {
        return meetingInfo;
    }

    public ConfRole getSelfRole() {
        return selfRole;
    }

    public CloudRecordInfo getConfCloudRecord() {
        return cloudRecordInfo;
    }

    public LocalRecordInfo getConfLocalRecord() {
        return localRecordInfo;
    }

    public void setSelfRole(ConfRole role) {
        selfRole = role;
        for (ConfStateNotifyCallback callback : callbacks) {
            callback.onSelfRoleChanged(role);
        }
    }

    public void setConfServerType(ConfServerType serverType) {
        meetingInfo = new MeetingInfo(serverType);
    }

    public void setConfCloudRecord(CloudRecordState state) {
        CloudRecordInfo info = new CloudRecordInfo(state);
        cloudRecordInfo = info;
        for (ConfStateNotifyCallback callback : callbacks) {
            callback.onConfCloudRecordChanged(info);
        }
    }

    public void setConfLocalRecord(LocalRecordState state) {
        LocalRecordInfo info = new LocalRecordInfo(state);
        localRecordInfo = info;
        for (ConfStateNotifyCallback callback : callbacks) {
            callback.onConfLocalRecordChanged(info);
        }
    }
}
