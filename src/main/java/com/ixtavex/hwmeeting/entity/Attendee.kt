/*
 * Holds one attendee's account, mute flag, name, phone and role.
 */
package com.ixtavex.hwmeeting.entity

data class Attendee(
    // 账号ID
    val accountId: String,
    // 是否禁言
    val isMute: String,
    // 与会人名称
    val name: String,
    val phone: String,
    // 与会人角色
    val role: String
)
