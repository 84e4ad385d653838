/*
 * Stand-in for the meeting SDK's join parameters: the conference, the nickname shown in it, and
 * whether the camera and the microphone start on.
 */
package com.huawei.cloudlink.openapi.api.param;

public abstract class JoinConfParam {
    protected String confId;
    protected String nickname;
    protected boolean cameraOn;
    protected boolean micOn;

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
