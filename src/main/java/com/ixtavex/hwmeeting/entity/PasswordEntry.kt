/*
 * Pairs a conference role with the password for that role.
 */
package com.ixtavex.hwmeeting.entity

data class PasswordEntry(
    val conferenceRole: String,
    val password: String
)
