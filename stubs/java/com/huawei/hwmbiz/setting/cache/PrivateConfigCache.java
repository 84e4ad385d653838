/*
 * Small working replacement for the meeting SDK's per-user settings cache: every value is kept as
 * text under its key in one SharedPreferences file, and read back as a boolean, int or string.
 * Unset values read false, 0 and "". Reads and writes happen when the returned Observable is
 * subscribed; a write emits true once stored.
 */
package com.huawei.hwmbiz.setting.cache;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateConfigCache {
    private static final String FILE_NAME = "private_config";
    private final SharedPreferences preferences;

    private PrivateConfigCache(Application application) {
        preferences = application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The values live in the preferences file, so each lookup wraps the given application afresh.
     */
    public static PrivateConfigCache getInstance(Application application) {
        return new PrivateConfigCache(application);
    }

    public Observable<Boolean> getBooleanValue(String key) {
        return Observable.fromCallable(() -> getBooleanValueSync(key));
    }

    public Boolean getBooleanValueSync(String key) {
        return Boolean.parseBoolean(preferences.getString(key, ""));
    }

    public Observable<Integer> getIntValue(String key) {
        return Observable.fromCallable(() -> {
            String value = preferences.getString(key, "");
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        });
    }

    public Observable<String> getStringValue(String key) {
        return Observable.fromCallable(() -> preferences.getString(key, ""));
    }

    public Observable<Boolean> setBooleanValue(String key, boolean value) {
        return save(key, String.valueOf(value));
    }

    /**
     * Stores both values in one write.
     */
    public Observable<Boolean> setBooleanValue(String key1, boolean value1, String key2, boolean value2) {
        return save(key1, String.valueOf(value1), key2, String.valueOf(value2));
    }

    public Observable<Boolean> setIntValue(String key, int value) {
        return save(key, String.valueOf(value));
    }

    public Observable<Boolean> setStringValue(String key, String value) {
        return save(key, value);
    }

    /**
     * Each element is an object whose "key" and "value" are stored as one setting.
     */
    public Observable<Boolean> setConfigArray(JSONArray configArray) {
        return Observable.fromCallable(() -> {
            SharedPreferences.Editor editor = preferences.edit();
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject item = configArray.getJSONObject(i);
                editor.putString(item.getString("key"), item.getString("value"));
            }
            editor.apply();
            return true;
        });
    }

    /**
     * Removes every stored setting, so all keys read as unset again.
     */
    public Observable<Boolean> deleteAll() {
        return Observable.fromCallable(() -> {
            preferences.edit().clear().apply();
            return true;
        });
    }

    /**
     * Keys and values in turn; a null value removes its key.
     */
    private Observable<Boolean> save(String... keysAndValues) {
        return Observable.fromCallable(() -> {
            SharedPreferences.Editor editor = preferences.edit();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                editor.putString(keysAndValues[i], keysAndValues[i + 1]);
            }
            editor.apply();
            return true;
        });
    }
}
