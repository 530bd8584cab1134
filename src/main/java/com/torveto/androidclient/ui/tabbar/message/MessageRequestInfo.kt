/*
 * Carries a token, device id, number, and the group and encrypt flags for a message request.
 */
package com.torveto.androidclient.ui.tabbar.message

data class MessageRequestInfo(val token:  String,
                              val devid: String,
                              val group: Boolean,
                              val number: String,
                              val encrypt: Boolean)
