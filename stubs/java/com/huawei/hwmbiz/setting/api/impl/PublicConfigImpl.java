/*
 * Plain stand-in for the meeting SDK's company-wide configuration: whether this user is listed
 * for automatic log collection, kept in a SharedPreferences file and false until a host sets it.
 */
package com.huawei.hwmbiz.setting.api.impl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.rxjava3.core.Observable;

public class PublicConfigImpl {
    private static final String KEY_AUTO_COLLECT_LOG_USER = "is_auto_collect_log_user";
    private final SharedPreferences preferences;

    private PublicConfigImpl(Application application) {
        preferences = application.getSharedPreferences("public_config", Context.MODE_PRIVATE);
    }

    public static PublicConfigImpl getInstance(Application application) {
        return new PublicConfigImpl(application);
    }

    public Observable<Boolean> isAutoCollectLogUser() {
        return Observable.fromCallable(() -> preferences.getBoolean(KEY_AUTO_COLLECT_LOG_USER, false));
    }

    public void setAutoCollectLogUser(boolean isAutoCollect) {
        preferences.edit().putBoolean(KEY_AUTO_COLLECT_LOG_USER, isAutoCollect).apply();
    }
}
