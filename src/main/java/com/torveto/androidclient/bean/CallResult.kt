/*
 * Pairs a nullable mode with a nullable number. Equality follows both fields, and the hash mixes
 * them with 31, where null hashes to 0.
 */
package com.torveto.androidclient.bean

data class CallResult(
    val mode: String?,
    val num: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallResult) return false
        if (mode != other.mode) return false
        if (num != other.num) return false
        return true
    }

    override fun hashCode(): Int {
        var result = mode?.hashCode() ?: 0
        result = 31 * result + (num?.hashCode() ?: 0)
        return result
    }
}
