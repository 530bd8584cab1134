/*
 * Holds one contact field; Gson reads the JSON key is_tel into isTel, and data lists strings.
 */
package com.torveto.androidclient.bean

import com.google.gson.annotations.SerializedName

data class ContactItemNew(
    val item: String?,
    val name: String?,
    val value: String?,
    @SerializedName("is_tel")
    val isTel: Boolean = false,
    val data: List<String>? = null,
    val multiple: Boolean = false
)
