/*
 * Pairs a nullable list of contact groups with an encrypt flag.
 */
package com.torveto.androidclient.bean

data class ContactInnerWrapper(
    val groups: List<ContactInnerGroup>?,
    val encrypt: Boolean
)
