/*
 * Provides a uni-app module method that runs on the UI thread and joins a Huawei meeting by number
 * and password. It reads the meeting ID, password and display name from options, with camera and
 * microphone on. If any value is missing or empty, it invokes the callback with null and returns
 * before calling the SDK. Otherwise it asks the SDK's open API to join the conference; a failed
 * join hands the callback the SDK's error code and message.
 */
package com.ixtavex.hwmeeting

import android.app.Activity
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.huawei.cloudlink.openapi.HWMSdk
import com.huawei.cloudlink.openapi.api.param.JoinConfParam
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack

import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.common.UniModule

/**
 * 会议模块
 */
class MeetingModule: UniModule() {

    /**
     * 加入音视频会议
     * @param options 参数
     * @param call 回调通知
     */
    @UniJSMethod(uiThread = true)
    fun joinVideoMeeting(options: JSONObject, call: UniJSCallback) {
        val context = mUniSDKInstance.context

        // fastjson's getString yields null for an absent key, which the isEmpty check below also
        // rejects.
        val meetingId = options.getString("meetingId") // 会议号
        val pwd = options.getString("pwd") // 会议密码
        val userName = options.getString("userName") // 显示名称

        if (TextUtils.isEmpty(meetingId) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(userName)) {
            call.invoke(null)
            return
        }

        val joinConfParam: JoinConfParam = PasswordJoinConfParam().setConfId(meetingId)
                .setPassword(pwd)
                .setNickname(userName)
                .setCameraOn(true)
                .setMicOn(true)

        // The uni context must be an Activity; any other context makes this cast throw.
        val activity = context as Activity
        HWMSdk.getOpenApi(activity.getApplication()).joinConf(joinConfParam, object : HwmCancelableCallBack<Void> {
            override fun onSuccess(result: Void?) {
                // 加入会议成功
            }
            override fun onCancel() {
                // 加入会议被取消
            }
            override fun onFailed(errorCode: Int, message: String) {
                // 加入会议失败
                val result = JSONObject()
                result["code"] = errorCode
                result["msg"] = message
                call.invoke(result)
            }
        })
    }
}
