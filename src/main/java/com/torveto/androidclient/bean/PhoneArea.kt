/*
 * Room table holding one area string per phone, keyed by phone.
 */
package com.torveto.androidclient.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "phone_area")
data class PhoneArea(
    @PrimaryKey
    val phone: String,
    val area: String
)
