/*
 * Models one call log entry that Gson builds from server field names and that can be passed
 * between Android components as a Parcelable. Derived properties choose an avatar and a display
 * name from the optional relation based on its type. Another derived property builds a playback
 * link for a recording or voicemail from the current UserManager token and device id. Identity
 * rests on index alone, so equality and hashing ignore every other field.
 */
package com.torveto.androidclient.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.torveto.androidclient.user.UserManager

data class CallRecord(
    @SerializedName("billsec")
    val billSec: Int,
    @SerializedName("call_time")
    val callTime: Long,
    @SerializedName("city")
    val city: String?,
    @SerializedName("customer")
    var customer: String?,
    @SerializedName("customerid")
    val customerId: String?,
    @SerializedName("direction")
    val direction: String?,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("index")
    val index: Int,
    @SerializedName("peer")
    var peer: String?,
    val record: Boolean,
    val voicemail: Boolean,
    var relation: RelationModel? = null
) : Parcelable {

    /**
     * Types 0 and 2 read from contact and type 1 reads from contactInner. Any other type, or a
     * null relation, yields null.
     */
    val avatar: String? get() {
        return when (relation?.type) {
            0 -> relation?.contact?.avatarUrl
            1 -> relation?.contactInner?.avatarUrl
            2 -> relation?.contact?.avatarUrl
            else -> null
        }
    }

    /**
     * A non-empty customer wins. Otherwise the name comes from relation using the same type
     * mapping as avatar, so an empty customer with relation type 1 returns contactInner's name.
     */
    val displayName: String? get() {
        if (customer.isNullOrEmpty()) {
            if (relation?.type == 0) {
                return relation?.contact?.name
            }
            if (relation?.type == 1) {
                return relation?.contactInner?.name
            }
            if (relation?.type == 2) {
                return relation?.contact?.name
            }
            return null
        }

        return customer
    }

    val recordUrl: String? get() {
        // The result is null unless record or voicemail is set. When both are set, the voicemail
        // branch wins and the type parameter is "vm".
        if (!record && !voicemail) return null

        // The two branches differ only in the type parameter. The path segment comes from index,
        // so index 42 gives "42.wav". Token and device id are read on every access, so the link
        // follows the current login.
        return if (voicemail) {
            Uri.parse("https://api.callservice.example:8100/api/client/play/${index}.wav").buildUpon()
                .appendQueryParameter("token", UserManager.getToken())
                .appendQueryParameter("devid", UserManager.getDevId())
                .appendQueryParameter("type", "vm")
                .build()
                .toString()
        } else {
            Uri.parse("https://api.callservice.example:8100/api/client/play/${index}.wav").buildUpon()
                .appendQueryParameter("token", UserManager.getToken())
                .appendQueryParameter("devid", UserManager.getDevId())
                .appendQueryParameter("type", "record")
                .build()
                .toString()
        }
    }

    /**
     * Two records are equal when they are the same class with the same index, even if their other
     * fields differ. This matches hashCode returning index.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CallRecord

        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        return index
    }

    override fun describeContents() = 0

    // relation is not written to the parcel
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields must be written in exactly the order createFromParcel reads them. Booleans are
        // stored as the ints 1 and 0.
        dest.apply {
            writeInt(billSec)
            writeLong(callTime)
            writeString(city)
            writeString(customer)
            writeString(customerId)
            writeString(direction)
            writeInt(duration)
            writeInt(index)
            writeString(peer)
            writeInt(if (record) 1 else 0)
            writeInt(if (voicemail) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<CallRecord> {
        /**
         * Reads follow the write order one for one, and any nonzero int becomes true. The relation
         * argument is omitted, so it takes its default of null.
         */
        override fun createFromParcel(source: Parcel): CallRecord {
            return CallRecord(
                source.readInt(),
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CallRecord?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallRecord> = CallRecord.Creator()
    }
}
