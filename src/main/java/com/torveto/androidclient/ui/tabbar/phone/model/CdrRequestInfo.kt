/*
 * Carries a token, device id, index bounds and an encryption flag as one value.
 */
package com.torveto.androidclient.ui.tabbar.phone.model

data class CdrRequestInfo(
    val token: String,
    val devid: String,
    val max_index: Long,
    val min_index: Long,
    val encrypt: Boolean
)
