/*
 * Holds one conference record as immutable values: join addresses, times, counts, media and
 * recording settings, a nested ConfConfigInfo and per-role passwords.
 */
package com.ixtavex.hwmeeting.entity

/**
 * Every property is non-null and has no default, so all must be supplied when constructing. Times
 * stay unparsed strings, and some switches are Int rather than Boolean.
 */
data class ConferencesResItem(
    val accessNumber: String,
    val chairJoinUri: String,
    val concurrentParticipants: Int,
    val confConfigInfo: ConfConfigInfo,
    val confMode: String,
    val confType: String,
    val conferenceID: String,
    val conferenceState: String,
    val conferenceType: Int,
    val deptName: String,
    val endTime: String,
    val guestJoinUri: String,
    val isAutoMute: Int,
    val isAutoRecord: Int,
    val isHasRecordFile: Boolean,
    val language: String,
    val mediaTypes: String,
    val multiStreamFlag: Int,
    val normalCount: Int,
    val passwordEntry: List<PasswordEntry>,
    val recordAuthType: Int,
    val recordAuxStream: Int,
    val recordType: Int,
    val scheduleVmr: Boolean,
    val scheduserName: String,
    val size: Int,
    val startTime: String,
    val subject: String,
    val supportSimultaneousInterpretation: Boolean,
    val terminlCount: Int,
    val timeZoneID: String,
    val userUUID: String,
    val vmrFlag: Int,
    val webinar: Boolean
)
