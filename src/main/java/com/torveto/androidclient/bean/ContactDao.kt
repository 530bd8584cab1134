/*
 * ContactDao gives Room access to the contact table, split by type: types 0 and -1 are read and
 * deleted as local contacts, and type 2 as outer contacts. The Flow queries emit again when the
 * table changes, and both inserts replace any existing row with the same id.
 */
package com.torveto.androidclient.bean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactDao {

    /**
     * SQLite sorts NULL pinyinChar values first in ascending order.
     */
    @Query("SELECT * FROM contact WHERE type = 0 OR type = -1 ORDER BY pinyinChar")
    fun getLocalContactsFlow(): Flow<List<Contact>>
    @Query("SELECT * FROM contact WHERE type = 0 OR type = -1 ORDER BY pinyinChar")
    suspend fun getLocalContacts():List<Contact>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContact(contact: Contact)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContacts(localContacts: List<Contact>)

    @Query("SELECT * FROM contact WHERE type = 2")
    suspend fun getOuterContacts(): List<Contact>
    /**
     * This query matches on id alone, so it can return a contact of any type.
     */
    @Query("SELECT * FROM contact WHERE id = :id")
    suspend fun queryOuterContactById(id: String):Contact?
    @Query("SELECT * FROM contact WHERE type = 2 ORDER BY pinyinChar")
    fun getOuterContactsFlow(): Flow<List<Contact>>
    /**
     * Deletes only type 2 rows and keeps the local ones.
     */
    @Query("DELETE FROM contact WHERE type = 2")
    suspend fun deleteAllOuterContacts()

    /**
     * Removes both local types and leaves type 2 rows.
     */
    @Query("DELETE FROM contact WHERE type = 0 or type = -1")
    suspend fun deleteAllLocalContacts()
}
