/*
 * Defines two immutable message-list row kinds that share an image, a second image and a name.
 */
package com.torveto.androidclient.bean.message

sealed class MessageItem {

    data class InitMessageItem(
        val logoImage: Int,
        val newImage: Int,
        val name: String,
        val info: String,
        val time: String
    ) : MessageItem()


    /**
     * Unlike InitMessageItem, this row carries no info or time text.
     */
    data class InitNotifItem(
        val logoImage: Int,
        val newImage: Int,
        val name: String
    ) : MessageItem()
}
