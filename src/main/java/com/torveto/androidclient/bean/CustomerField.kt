/*
 * Models a customer record as a mutable name plus two lists of Field, phones and others, each read
 * by Gson through its SerializedName key; FieldSubmit pairs an item with a mutable value.
 */
package com.torveto.androidclient.bean

import com.google.gson.annotations.SerializedName

data class CustomerField(
    @SerializedName("name")
    var name: String?,

    @SerializedName("others")
    val others: List<Field>?,

    @SerializedName("phones")
    val phones: List<Field>?
) {
    /**
     * Carries only item and value, unlike Field, which also holds name, data, multiple and isTel.
     */
    data class FieldSubmit(
        val item: String?,
        var value: String?
    )

    data class Field(
        @SerializedName("data")
        val data: List<String>? = null,

        @SerializedName("item")
        val item: String?,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("value")
        var value: String?,

        val multiple: Boolean = false,

        @SerializedName("is_tel")
        val isTel: Boolean = false
    )
}
