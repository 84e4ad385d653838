/*
 * Stand-in for the meeting SDK's join-by-password parameters, whose setters chain.
 */
package com.huawei.cloudlink.openapi.api.param;

public class PasswordJoinConfParam extends JoinConfParam {
    private String password;

    public PasswordJoinConfParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public PasswordJoinConfParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public PasswordJoinConfParam setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public PasswordJoinConfParam setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
        return this;
    }

    public PasswordJoinConfParam setMicOn(boolean micOn) {
        this.micOn = micOn;
        return this;
    }
}
