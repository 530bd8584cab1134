/*
 * Groups CustomerField.Field entries under an optional title; items may be null.
 */
package com.torveto.androidclient.bean

data class CustomerFieldGroup(
    val title: String?,
    val items: List<CustomerField.Field>? = null
)
