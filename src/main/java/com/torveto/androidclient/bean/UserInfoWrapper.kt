/*
 * Pairs an optional UserInfo with an encrypt flag.
 */
package com.torveto.androidclient.bean

data class UserInfoWrapper(val encrypt: Boolean, val user: UserInfo?)
