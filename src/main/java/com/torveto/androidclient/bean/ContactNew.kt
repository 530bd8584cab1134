/*
 * Holds one contact with its id, name, avatar and optional field groups.
 */
package com.torveto.androidclient.bean

data class ContactNew(
    val id: String,
    val name: String?,
    val avatar: String?,
    val groups: List<ContactGroupNew>? = emptyList()
)
