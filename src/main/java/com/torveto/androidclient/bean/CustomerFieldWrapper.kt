/*
 * Holds a named collection of CustomerFieldGroup entries; groups defaults to null.
 */
package com.torveto.androidclient.bean

data class CustomerFieldWrapper(
    val name: String?,
    val groups: List<CustomerFieldGroup>? = null
)
