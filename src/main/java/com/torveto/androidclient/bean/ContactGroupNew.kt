/*
 * Holds contact items under a title; items defaults to empty.
 */
package com.torveto.androidclient.bean

data class ContactGroupNew(
    val title: String?,
    val items: List<ContactItemNew>? = emptyList()
)
