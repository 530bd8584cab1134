/*
 * Wraps one nullable city string.
 */
package com.torveto.androidclient.bean

data class PhoneCity(
    val city: String?
)
