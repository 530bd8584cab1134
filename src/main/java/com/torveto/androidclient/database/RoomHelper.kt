/*
 * Owns the single app-wide Room instance, stored in the file uic.db, and exposes its raw writable
 * handle plus a wipe of the contact tables.
 */
package com.torveto.androidclient.database

import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torveto.androidclient.app.TorveToApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RoomHelper {
    /**
     * SYNCHRONIZED means only one builder runs even if threads race on first access.
     * allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
     */
    val appDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Room.databaseBuilder(
            TorveToApp.context,
            AppDatabase::class.java, "uic.db"
        ).allowMainThreadQueries().build()
    }

    val db: SupportSQLiteDatabase
        get() = appDatabase.openHelper.writableDatabase

    /**
     * Fire-and-forget: this returns before any rows are deleted.
     */
    fun clearAllData() {
        TorveToApp.globalScope.launch(Dispatchers.IO) {
            clearAllDataSuspend()
        }
    }

    /**
     * The phone-area table is left untouched. The three deletes are separate calls with no
     * transaction here, so a failure midway keeps the earlier deletions.
     */
    suspend fun clearAllDataSuspend() {
        appDatabase.contactDao().deleteAllOuterContacts()
        appDatabase.contactInnerDao().deleteAll()
        appDatabase.contactInnerGroupDao().deleteAll()
    }
}
