/*
 * Stand-in for the meeting SDK's open API: the token login and the join of a conference. It is a
 * plain stand-in of the engine and its sign-in: login accepts any non-empty app ID and token, and
 * joinConf enters the conference in the engine stand-in's one conference state
 * (NativeSDK.getConfMgrApi()), which tells its callbacks that the conference connected.
 */
package com.huawei.cloudlink.openapi.api;

import android.text.TextUtils;

import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.SDKERR;

public class HwmOpenApi {
    public void login(String appId, String userToken, HwmCancelableCallBack<Void> callback) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(userToken)) {
            callback.onFailed(SDKERR.LOGIN_REFUSED.getValue(), "app ID and token are required");
            return;
        }
        callback.onSuccess(null);
    }

    public void joinConf(JoinConfParam param, HwmCancelableCallBack<Void> callback) {
        if (TextUtils.isEmpty(param.getConfId())) {
            callback.onFailed(SDKERR.JOIN_CONF_ID_EMPTY.getValue(), "conference ID is required");
            return;
        }
        NativeSDK.getConfMgrApi().enterConf(param.getConfId(), param.getNickname(), param.isCameraOn(), param.isMicOn());
        callback.onSuccess(null);
    }
}
