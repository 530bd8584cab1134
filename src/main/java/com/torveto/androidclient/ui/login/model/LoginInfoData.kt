package com.torveto.androidclient.ui.login.model

/**
 * Groups token, fresh_token, a Double expire value and the Dev list.
 */
data class LoginInfoData(
    val token: String,
    val fresh_token: String,
    val expire: Double,
    val devs: List<Dev>
)
