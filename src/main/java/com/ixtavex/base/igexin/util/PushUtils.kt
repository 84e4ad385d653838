/*
 * Collects three known extras from an incoming push Intent into a PushExtra, turns it into JSON
 * with Gson, and stores that JSON as one preference string under PUSH_PARAMS. getExtra reads the
 * same preference back, and clearExtra overwrites it. All three methods share only that one
 * preference key, so a value saved by saveExtra stays readable until clearExtra runs or a later
 * save replaces it.
 */
package com.ixtavex.base.igexin.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.google.gson.Gson

import java.util.Arrays

/**
 * 推送工具
 */
object PushUtils {

    /** 消息携带的操作任务唯一标识 */
    const val PARAMS_WORK_ID: String = "workId"

    /** 消息携带的操作任务类型 */
    const val PARAMS_WORK_TYPE: String = "workType"

    /** 消息携带的操作任务子类型 */
    const val PARAMS_WORK_CHILD_TYPE: String = "workChildType"

    /** 消息提示任务保存参数 */
    const val PUSH_PARAMS: String = "com.ixtavex.xadj.push.extra"

    val TAG: String = PushUtils::class.java.simpleName

    /**
     * 保存个推推送的附加参数
     * @param context 上下文
     * @param intent Intent
     */
    @JvmStatic
    fun saveExtra(context: Context?, intent: Intent) {
        // Only these three keys are copied; any other extras in the bundle are ignored.
        val paramsList: List<String> = Arrays.asList(PARAMS_WORK_TYPE, PARAMS_WORK_CHILD_TYPE, PARAMS_WORK_ID)
        val bundle = intent.extras

        val pushParams = PushExtra()
        // Counts recognised keys. An intent that carries only workId gives a count of 1, and the
        // JSON is still built from the whole PushExtra.
        var pushParamCount = 0
        if (bundle != null) {
            val keys = bundle.keySet()
            for (key in keys) {
                if (paramsList.contains(key)) {
                    try {
                        if (key.equals(PARAMS_WORK_TYPE)) {
                            // getString with a default returns "" instead of null when the key
                            // maps to no string.
                            pushParams.workType = bundle.getString(key, "")
                        } else if (key.equals(PARAMS_WORK_CHILD_TYPE)) {
                            pushParams.workChildType = bundle.getString(key, "")
                        } else if (key.equals(PARAMS_WORK_ID)) {
                            pushParams.workId = bundle.getString(key, "")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The count goes up even if reading the value threw, so a recognised key that
                    // cannot be read still causes a save.
                    pushParamCount++
                }
            }
        }

        var paramsJsonStr = ""
        // With no recognised key, nothing is written, so an earlier saved value is left as it was.
        if (pushParamCount > 0) {
            paramsJsonStr = Gson().toJson(pushParams)
        }

        if (!TextUtils.isEmpty(paramsJsonStr)) {
            L.d(TAG, "save extra json string is:$paramsJsonStr")
            PreferenceUtils.setPrefString(context, PUSH_PARAMS, paramsJsonStr)
        }
    }

    /**
     * 获取保存的个推推送的附加参数
     * @param context 上下文
     * @return 个推推送附件参数
     */
    fun getExtra(context: Context?): String {
        val paramsJsonStr = PreferenceUtils.getPrefString(context, PUSH_PARAMS, "")
        L.d(TAG, "get extra json string is:$paramsJsonStr")
        return paramsJsonStr
    }

    /**
     * 清除保存的个推推送的附加参数
     * @param context 上下文
     */
    fun clearExtra(context: Context?) {
        L.d(TAG, "clear extra json string")
        // Writes an empty string rather than removing the key, so getExtra then returns "", the
        // same as when nothing was ever saved.
        PreferenceUtils.setPrefString(context, PUSH_PARAMS, "")
    }
}
