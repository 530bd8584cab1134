package com.torveto.androidclient.ui.login.model

/**
 * Pairs a mobile number with a vcode string in one request.
 */
data class VloginRequestInfo (
    val mobile: String,
    val vcode: String
)
