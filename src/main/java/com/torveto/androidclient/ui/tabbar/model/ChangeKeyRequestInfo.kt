/*
 * Bundles the token, devid and key strings into one immutable value with generated equality.
 */
package com.torveto.androidclient.ui.tabbar.model

data class ChangeKeyRequestInfo(
    val token: String,
    val devid: String,
    val key: String
)
