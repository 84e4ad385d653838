/*
 * Exposes two JavaScript-callable methods to a DCloud webview. Both take positional arguments in a
 * JSONArray whose first element is the callback id. Each method hands the remaining values to
 * MeetingRepository and, in the repository's completion lambda, sends the outcome back through
 * JSUtil.execCallback with OK status. Callers must keep the argument order, because values are
 * read by index with optString/optBoolean, which fall back to defaults when an element is missing.
 */
package com.ixtavex.hwmeeting

import io.dcloud.common.DHInterface.IWebview
import io.dcloud.common.DHInterface.StandardFeature
import io.dcloud.common.util.JSUtil

import java.text.SimpleDateFormat

import org.json.JSONArray
import org.json.JSONObject

class HuaweiMeetingPlugin : StandardFeature() {

    /**
     * 加入会议（会议密码方式）
     */
    fun joinMeeting(pWebview: IWebview, array: JSONArray) {
        // The Activity of the app hosting the webview is what the repository receives to run the
        // join flow.
        val activity = pWebview.obtainFrameView().obtainApp().activity
        // 回调函数id
        val callBackId = array.optString(0)
        // 会议id
        val confId = array.optString(1)
        // 会议密码
        val password = array.optString(2)
        // 显示昵称
        val nickName = array.optString(3)
        // 用户token
        val userToken = array.optString(4)
        // 华为会议AppId
        val appID = array.optString(5)
        // 是否打开麦克风
        val isAudioOn = array.optBoolean(6)

        // token登录逻辑
        // 登录成功后 加入会议
        MeetingRepository.joinMeeting(
            activity,
            confId,
            password,
            nickName,
            userToken,
            appID,
            isAudioOn
        ) { resultCode ->
            val result = JSONObject()
            // Whatever result code the repository reports is returned to JavaScript under the
            // "msg" key.
            result.put("msg", resultCode)
            // The final false asks that the callback not be kept for further calls.
            JSUtil.execCallback(pWebview, callBackId, result, JSUtil.OK, false)
        }
    }

    /**
     * 创建会议
     */
    fun createMeeting(webview: IWebview, array: JSONArray) {
        val activity = webview.obtainFrameView().obtainApp().activity
        // 回调函数id
        val callBackId = array.optString(0)
        // 用户token
        val userToken = array.optString(1)
        // 华为会议AppId
        val appID = array.optString(2)
        // 华为会议AppKey
        val appKey = array.optString(3)
        // 会议开始时间
        val startDateStr = array.optString(4)
        // 会议结束时间
        val endDateStr = array.optString(5)
        // 会议主题
        val subject = array.optString(6)

        // 会议时长（分钟），解析失败时默认30分钟，限制在15到1440分钟之间
        var duration = 30L
        // If a date is missing or unparseable, parse throws or returns null and the !! throws; the
        // catch then applies the 30-minute fallback.
        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val startDate = dateFormat.parse(startDateStr)
            val endDate = dateFormat.parse(endDateStr)
            // Millisecond difference converted to whole minutes, truncating: 09:00 to 10:30 on the
            // same day gives 90.
            duration = (endDate?.time!! - startDate?.time!!) / 1000 / 60
        } catch (e: Exception) {
            duration = 30
        }
        // Clamps the value. An end before the start gives a negative value that becomes 15, and
        // 2000 becomes 1440.
        duration = kotlin.math.min(1440, kotlin.math.max(15, duration))
        // The start string is passed on unchanged; only the duration comes from parsing.
        MeetingRepository.createMeeting(
            startDateStr,
            duration.toInt(),
            subject
        ) { conferenceInfo ->
            var generalPassword = ""
            var chairPassword = ""
            // When passwordEntry is null, both passwords stay "". If several entries share a role,
            // the last one wins.
            conferenceInfo.passwordEntry?.forEach {
                if (it.conferenceRole == "chair") {
                    chairPassword = it.password
                }
                if (it.conferenceRole == "general") {
                    generalPassword = it.password
                }
            }
            // JavaScript reads the result by position: conference ID, general password, then chair
            // password.
            val result = JSONArray()
            result.put(conferenceInfo.conferenceID)
            result.put(generalPassword)
            result.put(chairPassword)
            JSUtil.execCallback(webview, callBackId, result, JSUtil.OK, false)
        }
    }
}
