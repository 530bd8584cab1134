/*
 * Parsed reply of the call request; makeCall dials its num through a tel: URI.
 */
package com.torveto.androidclient.ui.makecall.model

data class VmakeCallRecordReponseInfo(
    val mode:String,
    val num: String
)
