/*
 * Room DAO that reads and writes phone_area rows from coroutines.
 */
package com.torveto.androidclient.bean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PhoneAreaDao {
    /**
     * Returns null when no row matches; inserting an existing phone overwrites its area.
     */
    @Query("SELECT * FROM phone_area WHERE phone = :phone LIMIT 1")
    suspend fun getPhoneArea(phone: String): PhoneArea?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPhoneArea(phoneArea: PhoneArea)
}
