/*
 * Wraps a status code from RespStatus, an optional payload and a message; the factories fill the
 * matching fields.
 */
package com.ixtavex.hwmeeting.network

data class RespDataWrap<T>(val success: Int, val data: T?, val msg: String?) {


    companion object {


        fun error(errMsg: String): RespDataWrap<Any> {
            return RespDataWrap(RespStatus.SERVER_ERROR, null, errMsg)
        }


        fun <T> success(data: T): RespDataWrap<T> {
            return RespDataWrap(RespStatus.SUCCESS, data, "success")
        }

    }

}
