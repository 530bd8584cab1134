/*
 * Wraps a nullable list of contacts together with a flag named encrypt.
 */
package com.torveto.androidclient.bean

data class ContactOuterWrapper(
    val data: List<ContactNew>?,
    val encrypt: Boolean
)
