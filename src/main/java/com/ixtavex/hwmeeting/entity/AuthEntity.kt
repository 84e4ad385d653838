package com.ixtavex.hwmeeting.entity

/**
 * {
 *   "appId": "<APP_ID>",
 *   "clientType": 1,
 *   "expireTime": 1741930906,
 *   "nonce": "425aaf930247491c",
 *   "userId": ""
 * }
 */
data class AuthEntity(
    // "appId": "<APP_ID>",
    val appId: String,
    // "clientType": 1,
    val clientType: Int,
    // "expireTime": 1741930906,
    val expireTime: Long,
    // "nonce": "425aaf930247491c",
    val nonce: String,
    // "userId": ""
    val userId: String = ""
)
