/*
 * Shared numeric response codes, plus a string code for success comparisons.
 */
package com.ixtavex.hwmeeting.network

object RespStatus {
    const val SUCCESS = 200
    const val SERVER_ERROR = 500
    const val DATA_EMPTY = 2001

    const val SUCCESS_STATE_CODE = "00000000"


}
