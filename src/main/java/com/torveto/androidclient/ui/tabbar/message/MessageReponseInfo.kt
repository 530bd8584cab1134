/*
 * Wraps a list of message records together with an expire flag.
 */
package com.torveto.androidclient.ui.tabbar.message

data class MessageReponseInfo(val expire: Boolean, val records: List<MessageInfo>)
