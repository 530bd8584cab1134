/*
 * Call request body that makeCall serializes with Gson and posts.
 */
package com.torveto.androidclient.ui.makecall.model

data class VmakeCallRecordRequestInfo(
    val token:String,
    val devid: String,
    val dstnum: CharSequence,
    val mode: String,
    val encrypt: Boolean
)
