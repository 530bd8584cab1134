/*
 * Holds the call record list, read from the "cdrs" key, together with an encrypt flag. Equality
 * compares both fields, and the hash combines them with the usual multiplier of 31, treating a
 * null list as 0.
 */
package com.torveto.androidclient.bean

import com.google.gson.annotations.SerializedName

data class CallRecordWrapper (
    @SerializedName("cdrs")
    val callRecords: List<CallRecord>?,
    val encrypt: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallRecordWrapper) return false
        // List equality checks elements in order through CallRecord.equals, so lists whose indexes
        // match in sequence count as equal.
        if (callRecords != other.callRecords) return false
        if (encrypt != other.encrypt) return false
        return true
    }

    override fun hashCode(): Int {
        var result = callRecords?.hashCode() ?: 0
        result = 31 * result + encrypt.hashCode()
        return result
    }
}
