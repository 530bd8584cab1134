/*
 * Contact row stored in Room and passed between components as a Parcelable; avatarUrl turns the
 * stored avatar into a loadable address, adding the device id and token from UserManager.
 */
package com.torveto.androidclient.bean

import android.net.Uri
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

import com.torveto.androidclient.user.UserManager

@Entity(tableName = "contact_inner")
@Parcelize
data class ContactInner(
    @PrimaryKey
    val id: String,

    @ColumnInfo(name = "avatar")
    var avatar: String?,

    @ColumnInfo(name = "email")
    var email: String?,

    val extens: List<String>?,

    @ColumnInfo(name = "job")
    var job: String?,

    @ColumnInfo(name = "name")
    var name: String?,

    @ColumnInfo(name = "phone")
    var phone: String?,

    @ColumnInfo(name = "group_id")
    var groupId: String? = null
) : Parcelable {

    // Avatars that are already a full URL or URI are used as is; otherwise the server avatar endpoint is built.
    val avatarUrl: String get() {
        // A null or empty avatar skips the prefix check and falls through to the endpoint below.
        avatar?.takeIf { it.isNotEmpty() }?.let {
            // This is a plain prefix match, so "https" passes through the "http" check, while
            // "abc.png" matches nothing and gets the endpoint for this id.
            if (it.startsWith("http") || it.startsWith("content") || it.startsWith("file") || it.startsWith("uri")) {
                return avatar!!
            }
        }
        // The URL is rebuilt on each read, so the current UserManager values are always used.
        return Uri.parse("https://api.contacts.example:8100/api/file/avatar/$id").buildUpon()
            .appendQueryParameter("devid", UserManager.devId)
            .appendQueryParameter("token", UserManager.token)
            .appendQueryParameter("id_type", "user")
            .build()
            .toString()
    }
}
