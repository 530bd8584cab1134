package com.torveto.androidclient.bean

/**
 * Both fields are non-null, so a lookup always carries a phone and an area.
 */
data class PhoneArea(
    val phone: String,
    val area: String
)
