/*
 * Models one editable add-contact row as three mutable text fields.
 */
package com.torveto.androidclient.bean.contact

sealed class AddContactItem {
    data class AddItem(
        var item: String,
        var type: String,
        var number: String
    ) : AddContactItem()
}
