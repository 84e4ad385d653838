/*
 * Pairs an id with a video status that defaults to 2 when omitted.
 */
package com.ixtavex.hwmeeting.entity

data class StatusUpdateRes(
    val id: String,
    val videoStatus: Int = 2
)
