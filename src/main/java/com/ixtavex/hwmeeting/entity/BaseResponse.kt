/*
 * The gateway's envelope: a code (RespStatus.SUCCESS_STATE_CODE on success), a message and the
 * payload.
 */
package com.ixtavex.hwmeeting.entity

data class BaseResponse<T>(
    val code: String,
    val message: String?,
    val data: T?
)
