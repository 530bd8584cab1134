/*
 * Holds one message record from a response's records list; every field is a string except time.
 */
package com.torveto.androidclient.ui.tabbar.message

data class MessageInfo(
    val content: String,
    val index: String,
    val mobile: String,
    val status: String,
    val time: Long,
    val customer: String,
    val unread: String,
    val reply: String,
    val cnt: String
)
