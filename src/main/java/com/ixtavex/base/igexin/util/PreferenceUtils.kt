/*
 * Stores and reads strings in the app's default SharedPreferences.
 */
package com.ixtavex.base.igexin.util

import android.content.Context

/**
 * With a null context the lookup below yields null, so the setter writes nothing and the getter
 * returns its default.
 */
object PreferenceUtils {

    /**
     * The file name is the package name plus "_preferences", opened private to the app.
     */
    private fun preferences(context: Context?) =
        context?.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun setPrefString(context: Context?, key: String, value: String) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        preferences(context)?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun getPrefString(context: Context?, key: String, defaultValue: String): String {
        // A null context and a missing key both end in defaultValue.
        return preferences(context)?.getString(key, defaultValue) ?: defaultValue
    }
}
