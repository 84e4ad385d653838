/*
 * The meeting that the gateway's save-update stores and returns: its id and video status.
 */
package com.ixtavex.hwmeeting.entity

data class MeetingEntity(
    val id: String,
    val videoStatus: Int
)
