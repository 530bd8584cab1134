/*
 * Declares the Room database schema, which is four entity tables at schema version 1. List-typed
 * columns are mapped through three type converters, and Room supplies the bodies of the abstract
 * accessors that hand out one DAO per table. Schema export is turned off, so no schema file is
 * written for checking migrations.
 */
package com.torveto.androidclient.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.torveto.androidclient.bean.ContactDao
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.bean.ContactInnerDao
import com.torveto.androidclient.bean.ContactInnerGroup
import com.torveto.androidclient.bean.ContactInnerGroupDao
import com.torveto.androidclient.bean.ListConverter
import com.torveto.androidclient.bean.OtherListConverter
import com.torveto.androidclient.bean.PhoneListConverter
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.PhoneArea
import com.torveto.androidclient.bean.PhoneAreaDao

/**
 * Raise this number whenever entities or their columns change, because Room compares it with the
 * version stored in an existing database file.
 */
const val DB_VERSION = 1

@Database(
    entities = [ContactInner::class,
        Contact::class,
        ContactInnerGroup::class,
        PhoneArea::class
    ],
    version = DB_VERSION,
    exportSchema = false
)
@TypeConverters(ListConverter::class, PhoneListConverter::class, OtherListConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun contactDao(): ContactDao
    abstract fun contactInnerDao(): ContactInnerDao
    abstract fun contactInnerGroupDao(): ContactInnerGroupDao

    abstract fun phoneAreaDao(): PhoneAreaDao
}
