/*
 * Bundles the token and devid strings with an encrypt flag into one immutable value.
 */
package com.torveto.androidclient.ui.tabbar.model

data class UserInfoRequestInfo(
    val token: String,
    val devid: String,
    val encrypt: Boolean
)
