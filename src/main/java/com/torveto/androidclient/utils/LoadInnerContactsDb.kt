/*
 * Reads all stored inner contacts from the Room database through its DAO, as a suspend call.
 */
package com.torveto.androidclient.utils

import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.database.RoomHelper

internal suspend fun loadInnerContactsDb(): List<ContactInner> =
    RoomHelper.appDatabase.contactInnerDao().getInnerContacts()
