/*
 * On a broadcast, logs it and passes the native conference manager an IVR language that
 * LanguageUtil derives from the context's current locale.
 */
package com.huawei.hwmbiz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

public class LocaleChangeReceiver extends BroadcastReceiver {
    private static final String TAG = LocaleChangeReceiver.class.getSimpleName();

    public void onReceive(Context context, Intent intent) {
        HCLog.i(TAG, "receive locale change event!");
        // The intent's extras are ignored; the locale is read again from the context on every
        // broadcast.
        NativeSDK.getConfMgrApi().setIvrLanguage(LanguageUtil.getRingLanguage(LanguageUtil.getLocale(context)));
    }
}
