/*
 * Loads local contacts from Room, tags each with the pinyin first letter of its name, and returns
 * them sorted by that letter.
 */
package com.torveto.androidclient.utils

import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.database.RoomHelper

internal suspend fun loadLocalContactsDb(): List<Contact> =
    RoomHelper.appDatabase.contactDao().getLocalContacts().onEach { contact ->
        contact.pinyinChar = PinyinUtils.getPinyinFirstChar(contact.name)
    }.sortedBy {
        it.pinyinChar
    }
