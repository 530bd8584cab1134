/*
 * Wraps BouncyCastle's X25519 scalar multiplication. Both keys are read from index 0, and result
 * needs 32 bytes free from offset. KeyPair derives its public key through the base-point branch.
 */
package com.torveto.androidclient.utils.crypto

import org.bouncycastle.math.ec.rfc7748.X25519

/** X25519 (RFC 7748), computed by BouncyCastle. */
object Curve25519 {
    /** Writes privateKey × publicKey into result at offset; a null publicKey means the base point. */
    fun eval(result: ByteArray, offset: Int, privateKey: ByteArray, publicKey: ByteArray?) {
        if (publicKey == null) {
            X25519.scalarMultBase(privateKey, 0, result, offset)
        } else {
            X25519.scalarMult(privateKey, 0, publicKey, 0, result, offset)
        }
    }
}
