/*
 * Gson maps login JSON onto LoginInfo, binding snake_case keys through SerializedName and each
 * device entry to a nested Dev.
 */
package com.torveto.androidclient.bean

import com.google.gson.annotations.SerializedName

data class LoginInfo(
    val devs: List<Dev>?,
    val expire: Int,
    @SerializedName("fresh_token") val freshToken: String?,
    val token: String?,
    @SerializedName("web_token") val webToken: String?,
    var mobile: String?,
) {
    /**
     * Every Dev field is nullable, so a key absent from the JSON leaves null.
     */
    data class Dev(
        val exten: String?,
        val id: String?,
        val name: String?,
        val phones: List<String>?,
        val status: String?,
    )
}
