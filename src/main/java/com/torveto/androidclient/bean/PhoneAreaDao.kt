package com.torveto.androidclient.bean

interface PhoneAreaDao {
    /**
     * A nullable result; callers must handle a phone with no stored area.
     */
    suspend fun getPhoneArea(phone: String): PhoneArea?

    suspend fun insertPhoneArea(phoneArea: PhoneArea)
}
