package com.torveto.androidclient.bean

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The name property is stored in the group_id column, so queries on group_id match names.
 */
@Entity(tableName = "contact_inner_group")
@Parcelize
data class ContactInnerGroup(
    @PrimaryKey
    var id: String,

    @ColumnInfo(name = "group_id")
    var name: String?,

    val parent: String? = null,

    val sort: Int = 0,

    @Ignore
    var users: List<ContactInner>? = null,

    @Ignore
    var sub: List<ContactInnerGroup>? = null,

    var expand: Boolean = false,

    @ColumnInfo(name = "person_count")
    var personCount: Int = 0
) : Parcelable {

    /**
     * Set in memory only (ContactUtils.addGroups): kept out of the parcel, the table, equals and hashCode,
     * since the parent's sub holds this group again.
     */
    @Ignore
    @IgnoredOnParcel
    var parentGroup: ContactInnerGroup? = null

    /**
     * Leaves users and sub null and every other field at its default.
     */
    constructor(id: String, name: String?, parent: String?, sort: Int) : this(
        id, name, parent, sort, null, null
    )
}
