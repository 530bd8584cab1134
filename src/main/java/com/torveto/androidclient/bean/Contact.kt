/*
 * Contact is both a Room entity for the contact table and a Parcelable, with nested Phone and
 * Other values that parcel themselves. In the parcel, id and name come first. Each list follows as
 * a flag (0 for null, 1 present), then a count, then its items. Type and avatar come last. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them. The type
 * values in use are 0, -1 (set by the phone-number constructor) and 2. avatarUrl derives a
 * displayable address from avatar and id, and copyContact gives a copy with its own list
 * instances.
 */
package com.torveto.androidclient.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.getNotNull

@Entity(tableName = "contact")
data class Contact(
    @PrimaryKey
    val id: String,
    var name: String?,
    val others: List<Other>?,
    var phones: List<Phone>?,
    var type: Int = 0,
    var avatar: String? = null,
) : Parcelable {

    data class Phone(
        var item: String? = null,
        var name: String?,
        var value: String?
    ) : Parcelable {
        /**
         * Reads item, name and value in the same order writeToParcel writes them; changing the
         * order on one side only would shift values into the wrong fields.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(item)
            dest.writeString(name)
            dest.writeString(value)
        }

        /**
         * Naming the companion CREATOR lets it serve as the creator that the Parcelable machinery
         * expects.
         */
        companion object CREATOR : Parcelable.Creator<Phone> {
            override fun createFromParcel(parcel: Parcel): Phone {
                return Phone(parcel)
            }

            override fun newArray(size: Int): Array<Phone?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Other(
        val data: List<String>? = null,
        val item: String? = null,
        val name: String?,
        var value: String?,
        var multiple: Boolean = false
    ) : Parcelable {
        /**
         * data is read with createStringArrayList to pair with writeStringList, and multiple comes
         * back from the 0 or 1 int written for it.
         */
        constructor(parcel: Parcel) : this(
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(data)
            dest.writeString(item)
            dest.writeString(name)
            dest.writeString(value)
            dest.writeInt(if (multiple) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Other> {
            override fun createFromParcel(parcel: Parcel): Other {
                return Other(parcel)
            }

            override fun newArray(size: Int): Array<Other?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Not written to the parcel, so it is lost on a parcel round trip.
     */
    var pinyinChar: String? = null

    /**
     * Builds a contact from a bare number: the id is empty, the name is the number itself, it has
     * one Phone entry, and type is -1, which the DAO's local-contact queries include.
     */
    constructor(phoneNumber: String):this(
        id = "",
        others = null,
        name = phoneNumber,
        phones = listOf(
            Phone(
                name = "手机",
                value = phoneNumber
            )
        ),
        type = -1,
        avatar = null
    )

    /**
     * Mirrors writeToParcel. For example, two phones were written as 1, 2, then two Phone records,
     * so this reads the flag, the size 2, and then two Phones. The id is read with !!, which works
     * because writeToParcel writes the non-null id.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<Other>().apply {
                repeat(size) {
                    add(
                        Other.createFromParcel(parcel)
                    )
                }
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            ArrayList<Phone>().apply {
                repeat(size) {
                    add(
                        Phone.createFromParcel(parcel)
                    )
                }
            }
        },
        parcel.readInt(),
        parcel.readString()
    )

    /**
     * A type 0 contact returns its avatar through getNotNull. For other types, an avatar with a
     * resource-like prefix is returned as is. Anything else, including a null avatar, gets a
     * server URL built from id, with device id, token and id_type query parameters. For example,
     * type 2 with avatar "a.png" yields the built URL.
     */
    val avatarUrl: String get() {
        if (type == 0){
            return avatar.getNotNull()
        }
        // Avatars that already point to a resource are used as they are; otherwise the server URL is built
        return avatar?.let {
            // The "http" prefix also covers "https" values.
            if (it.startsWith("http") || it.startsWith("content")
                || it.startsWith("file") || it.startsWith("uri")){
                return@let it
            }
            return@let null
        } ?: Uri.parse("https://api.avatars.example:8100/api/file/avatar/$id")
            .buildUpon()
            .appendQueryParameter("devid",UserManager.getDevId())
            .appendQueryParameter("token",UserManager.getToken())
            .appendQueryParameter("id_type","customer")
            .build()
            .toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * pinyinChar is not written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (others == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(others.size)
            others.forEach { it.writeToParcel(parcel, flags) }
        }
        if (phones == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // phones is a var, so it is read through safe calls even inside the non-null branch.
            parcel.writeInt(phones?.size?:0)
            phones?.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(type)
        parcel.writeString(avatar)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contact> = object : Parcelable.Creator<Contact> {
            override fun createFromParcel(parcel: Parcel): Contact {
                return Contact(parcel)
            }

            override fun newArray(size: Int): Array<Contact?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Null lists become empty lists, and the lists are fresh ArrayLists. The Phone and Other
         * elements are still shared with the source, so changing their var fields affects both
         * contacts. pinyinChar is not carried over.
         */
        fun copyContact(contact: Contact): Contact {
            val phones = ArrayList<Phone>().apply {
                addAll(contact.phones ?: listOf())
            }
            val others = ArrayList<Other>().apply {
                addAll(contact.others ?: listOf())
            }
            return Contact(
                id = contact.id,
                name = contact.name,
                phones = phones,
                others = others,
                type = contact.type,
                avatar = contact.avatar
            )
        }
    }

}
