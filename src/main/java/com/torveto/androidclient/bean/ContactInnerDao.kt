/*
 * Room access to the contact_inner table: bulk insert, full reads as a one-shot suspend list or an
 * observable Flow, and clearing all rows.
 */
package com.torveto.androidclient.bean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactInnerDao {
    /**
     * A row whose id already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInnerContacts(innerContacts: List<ContactInner>)

    @Query("SELECT * FROM contact_inner")
    fun getInnerContactsFlow(): Flow<List<ContactInner>>

    @Query("SELECT * FROM contact_inner")
    suspend fun getInnerContacts(): List<ContactInner>

    @Query("DELETE FROM contact_inner")
    suspend fun deleteAll()
}
