package com.torveto.androidclient.ui.login.model

/**
 * Pairs a mobile number with a Long timestamp in one request.
 */
data class VcodeRequestInfo (
    val mobile: String,
    val timestamp: Long
)
