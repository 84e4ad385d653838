/*
 * Small working replacement for the meeting SDK's language helper: the context's configured locale
 * and the IVR (ring) language for it.
 */
package com.huawei.hwmfoundation.utils;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public final class LanguageUtil {
    private LanguageUtil() {
    }

    public static Locale getLocale(Context context) {
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }

    /**
     * Chinese for a Chinese locale, English for any other.
     */
    public static String getRingLanguage(Locale locale) {
        return "zh".equals(locale.getLanguage()) ? "zh-CN" : "en-US";
    }
}
