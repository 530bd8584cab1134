/*
 * Checks that a key is exactly 32 bytes and converts it to and from Base64 without line breaks.
 * fromBase64 maps null to an empty string, which decodes to zero bytes, so the require in init
 * throws IllegalArgumentException.
 */
package com.torveto.androidclient.utils.crypto

import android.util.Base64

/** A raw 32-byte X25519 key, exchanged as standard padded Base64 (44 characters). */
class Key(val bytes: ByteArray) {

    /**
     * 32 bytes encode as 11 four-character Base64 groups, hence 44; hex needs two characters per
     * byte, hence 64.
     */
    enum class Format(val length: Int) { BASE64(44), BINARY(32), HEX(64) }

    init {
        require(bytes.size == Format.BINARY.length) { "key must be ${Format.BINARY.length} bytes" }
    }

    fun toBase64(): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    companion object {
        fun fromBase64(text: String?): Key = Key(Base64.decode(text.orEmpty(), Base64.NO_WRAP))
    }
}
