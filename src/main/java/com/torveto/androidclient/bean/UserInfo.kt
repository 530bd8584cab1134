/*
 * User profile data in which name may be null and only avatar can be reassigned.
 */
package com.torveto.androidclient.bean

data class UserInfo(val name: String?, val email: String, val job: String, var avatar: String)
