/*
 * Carries a conference request's attendees, type, length, media types, start time, subject and VMR
 * fields, each defaulted so callers set only what differs.
 */
package com.ixtavex.hwmeeting.entity

data class ConferencesReq (
    val attendees : List<Attendee>? = emptyList(),
    val conferenceType:Int = 0,
    val length:Int = 30,
    val mediaTypes:String? = "Video,Voice",
    val startTime:String = "",
    val subject:String = "",
    val vmrFlag :Int = 0,
    val vmrID :String = "",
)
