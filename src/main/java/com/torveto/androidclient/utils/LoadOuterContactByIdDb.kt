package com.torveto.androidclient.utils

import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.database.RoomHelper

/**
 * 数据库获取外部联系人
 * @param contactId Contact Id
 */
suspend fun loadOuterContactByIdDb(contactId: String): Contact? =
        RoomHelper.appDatabase.contactDao().queryOuterContactById(contactId)
