/*
 * Stand-in for the native engine's conference manager. It keeps whether this client is in a
 * conference, and with which ID, nickname, camera and microphone, plus the IVR language. The open
 * API's joinConf enters a conference and ConfHelperImpl.doLeaveConf leaves it; each change is told
 * to the registered ConfMgrNotifyCallbacks on the caller's thread.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfMgrApi {
    private final List<ConfMgrNotifyCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile boolean inConf;
    private volatile String confId;
    private volatile String nickname;
    private volatile boolean cameraOn;
    private volatile boolean micOn;
    private volatile String ivrLanguage;

    public void addConfMgrNotifyCallback(ConfMgrNotifyCallback callback) {
        callbacks.add(callback);
    }

    public boolean isInConf() {
        return inConf;
    }

    public void setIvrLanguage(String language) {
        ivrLanguage = language;
    }

    public String getIvrLanguage() {
        return ivrLanguage;
    }

    /**
     * The engine's side of a join: the client is now in the conference.
     */
    public void enterConf(String confId, String nickname, boolean cameraOn, boolean micOn) {
        this.confId = confId;
        this.nickname = nickname;
        this.cameraOn = cameraOn;
        this.micOn = micOn;
        inConf = true;
        for (ConfMgrNotifyCallback callback : callbacks) {
            callback.onConfConnectedNotify(new ConfConnectedInfo(confId));
        }
    }

    /**
     * The engine's side of a leave: the conference ends for this client.
     */
    public void leaveConf() {
        if (!inConf) {
            return;
        }
        String endedConfId = confId;
        inConf = false;
        confId = null;
        for (ConfMgrNotifyCallback callback : callbacks) {
            callback.onConfEndedNotify(SDKERR.SDKERR_SUCCESS, "leave", new ConfEndInfo(endedConfId));
        }
    }

    public String getConfId() {
        return confId;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public boolean isMicOn() {
        return micOn;
    }
}
