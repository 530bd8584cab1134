/*
 * Defines three immutable rows for a message thread: a time label and text messages on either
 * side.
 */
package com.torveto.androidclient.bean.messagedetail

sealed class MessageDetailItem {
    data class InitTimeItem(
        val time: String
    ) : MessageDetailItem()

    data class InitLeftTextMessageItem(
        val message: String
    ) : MessageDetailItem()

    data class InitRightTextMessageItem(
        val message: String
    ) : MessageDetailItem()
}
