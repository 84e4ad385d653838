/*
 * The cloud's answer to app authentication: the access token that later calls send in
 * X-Access-Token.
 */
package com.ixtavex.hwmeeting.network

data class LoginEntity(
    val accessToken: String
)
