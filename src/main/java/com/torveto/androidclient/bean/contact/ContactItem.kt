/*
 * Defines two immutable row kinds: a named group and a contact.
 */
package com.torveto.androidclient.bean.contact

sealed class ContactItem {
    data class InitGroupItem(
        val name: String
    ) : ContactItem()

    data class InitContactItem(
        val logoImage: Int,
        val name: String
    ) : ContactItem()
}
