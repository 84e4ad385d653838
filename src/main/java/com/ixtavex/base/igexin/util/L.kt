/*
 * Log helper of the push code: hands each line to android.util.Log.
 */
package com.ixtavex.base.igexin.util

import android.util.Log

object L {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
