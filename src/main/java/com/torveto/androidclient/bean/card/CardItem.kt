/*
 * Closed set of card entries: either a phone item whose number can be reassigned or a call record
 * item.
 */
package com.torveto.androidclient.bean.card

sealed class CardItem {
    data class PhoneItem(var number: String) : CardItem()

    /**
     * The logo and call images are held as Int values.
     */
    data class RecordItem(
        val logoImage: Int,
        val callType: Int,
        val name: String,
        val info: String,
        val time: String,
        val callImage: Int
    ) : CardItem()
}
