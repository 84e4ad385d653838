/*
 * Talks to the meeting cloud and the meeting SDK. The cloud calls authenticate as the app (HMAC
 * signature over the app ID, user, expiry and nonce, keyed with the app key) and then send the
 * access token. The cloud's base URL, app ID and app key come from the system properties
 * meeting.baseUrl, meeting.appId and meeting.appKey when a run sets them; a test may assign them.
 */
package com.ixtavex.hwmeeting

import android.app.Activity
import android.util.Base64
import android.util.Log
import com.huawei.cloudlink.openapi.HWMSdk
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack
import com.ixtavex.hwmeeting.entity.AuthEntity
import com.ixtavex.hwmeeting.entity.ConferencesReq
import com.ixtavex.hwmeeting.entity.ConferencesResItem
import com.ixtavex.hwmeeting.entity.VmrListData
import com.ixtavex.hwmeeting.network.Api
import com.ixtavex.hwmeeting.network.ServiceFactory
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MeetingRepository {
    private const val TAG = "MeetingRepository"

    var baseUrl: String = setting("meeting.baseUrl") ?: "https://api.meeting.huaweicloud.com"
    var appId: String = setting("meeting.appId") ?: ""
    var appKey: String = setting("meeting.appKey") ?: ""

    private fun setting(name: String): String? = System.getProperty(name)?.takeIf { it.isNotEmpty() }

    private fun api(): Api = ServiceFactory.create(Api::class.java, baseUrl)

    /** The cloud's rule: lower-case hex HMAC-SHA256 of "appId:userId:expireTime:nonce" keyed with the app key. */
    private fun signature(appId: String, userId: String, expireTime: Long, nonce: String, appKey: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(appKey.toByteArray(), "HmacSHA256"))
        return mac.doFinal("$appId:$userId:$expireTime:$nonce".toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    /**
     * App ID authentication; returns the access token, or null after logging the failure.
     */
    suspend fun auth(userId: String = ""): String? {
        val expireTime = System.currentTimeMillis() / 1000 + 600
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val header = "HMAC-SHA256 signature=" + signature(appId, userId, expireTime, nonce, appKey) +
            ",access=" + Base64.encodeToString(appId.toByteArray(), Base64.NO_WRAP)
        return try {
            api().appAuth(header, AuthEntity(appId, 1, expireTime, nonce, userId)).accessToken
        } catch (e: Exception) {
            Log.e(TAG, "auth failed", e)
            null
        }
    }

    suspend fun vmrListApi(token: String): VmrListData? = try {
        api().vmrList(token)
    } catch (e: Exception) {
        Log.e(TAG, "room list failed", e)
        null
    }

    suspend fun conferences(token: String, req: ConferencesReq): List<ConferencesResItem>? = try {
        api().conferences(token, req)
    } catch (e: Exception) {
        Log.e(TAG, "booking failed", e)
        null
    }

    /**
     * Books a meeting as the app, off the main thread, and hands the first conference that comes
     * back to the callback on the main thread. A failure is logged and the callback is not called.
     */
    fun createMeeting(startTime: String, length: Int, subject: String, callback: (ConferencesResItem) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val token = auth() ?: return@launch
            val conference = conferences(token, ConferencesReq(startTime = startTime, length = length, subject = subject))
                ?.firstOrNull()
            if (conference == null) {
                Log.e(TAG, "booking gave no conference")
                return@launch
            }
            withContext(Dispatchers.Main) { callback(conference) }
        }
    }

    /**
     * Logs in to the SDK with the token and, after the login succeeds, joins the conference. The
     * callback gets 0 when the join succeeds, otherwise the error code of the step that failed.
     */
    fun joinMeeting(
        activity: Activity,
        confId: String,
        password: String,
        nickName: String,
        userToken: String,
        appId: String,
        isAudioOn: Boolean,
        callback: (Int) -> Unit
    ) {
        val openApi = HWMSdk.getOpenApi(activity.application)
        openApi.login(appId, userToken, object : HwmCancelableCallBack<Void> {
            override fun onSuccess(result: Void?) {
                val param = PasswordJoinConfParam().setConfId(confId).setPassword(password)
                    .setNickname(nickName).setCameraOn(true).setMicOn(isAudioOn)
                openApi.joinConf(param, object : HwmCancelableCallBack<Void> {
                    override fun onSuccess(result: Void?) {
                        callback(0)
                    }

                    override fun onFailed(errorCode: Int, message: String) {
                        Log.e(TAG, "join failed: $errorCode $message")
                        callback(errorCode)
                    }

                    override fun onCancel() {
                        Log.i(TAG, "join cancelled")
                    }
                })
            }

            override fun onFailed(errorCode: Int, message: String) {
                Log.e(TAG, "login failed: $errorCode $message")
                callback(errorCode)
            }

            override fun onCancel() {
                Log.i(TAG, "login cancelled")
            }
        })
    }
}
