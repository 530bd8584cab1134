/*
 * Room access to the contact_inner_group table for bulk insert, lookup by id, full read and
 * clearing; users, sub and parentGroup are not stored, so loaded groups come back without them.
 */
package com.torveto.androidclient.bean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ContactInnerGroupDao {
    /**
     * A group whose id already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInnerContactGroups(groups: List<ContactInnerGroup>)

    /**
     * Returns null when no group has that id.
     */
    @Query("select * from contact_inner_group where id = :groupId")
    suspend fun queryInnerContactGroup(groupId: String?): ContactInnerGroup?

    @Query("select * from contact_inner_group")
    suspend fun getInnerContactGroups(): List<ContactInnerGroup>

    @Query("delete from contact_inner_group")
    suspend fun deleteAll()

}
