/*
 * Immutable holder for the values of one message-send request, compared and copied by value.
 */
package com.torveto.androidclient.ui.message.model

data class SendMessageRequestInfo(
    val token: String,
    val devid: String,
    val number: String,
    val message: String,
    val group: Boolean,
    val encrypt: Boolean
)
