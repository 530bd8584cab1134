/*
 * SerializedName binds the JSON keys expire, fresh_token and token to nullable fields.
 */
package com.torveto.androidclient.bean

import com.google.gson.annotations.SerializedName

data class RefreshToken(
    @SerializedName("expire") val expire: Int?,
    @SerializedName("fresh_token") val freshToken: String?,
    @SerializedName("token") val token: String?,
)
