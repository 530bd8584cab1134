package com.torveto.androidclient.ui.login.model

/**
 * Pairs a token with an appid string in one request object.
 */
data class VquickRequestInfo (
    val token: String,
    val appid: String
)
