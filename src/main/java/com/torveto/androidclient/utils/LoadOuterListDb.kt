/*
 * Loads the outer contacts through the Room contact DAO and sets each contact's pinyinChar from
 * its name before returning the list.
 */
package com.torveto.androidclient.utils

import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.database.RoomHelper

/**
 * 数据库获取外部联系人
 */
suspend fun loadOuterListDb(): List<Contact> {
    val list: List<Contact> = RoomHelper
            .appDatabase
            .contactDao()
            .getOuterContacts()
    for (contact in list) {
        // This changes the returned objects in place; an empty list skips the loop.
        contact.pinyinChar = PinyinUtils
                .getPinyinFirstChar(contact.name)
    }
    return list
}
