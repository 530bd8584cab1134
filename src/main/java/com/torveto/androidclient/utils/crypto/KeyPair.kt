/*
 * Each instance draws a fresh random private key from SecureRandom and derives its public key from
 * it through Curve25519.eval.
 */
package com.torveto.androidclient.utils.crypto

import java.security.SecureRandom
import org.bouncycastle.math.ec.rfc7748.X25519

/** A new random X25519 key pair. */
class KeyPair {
    val privateKey: Key = Key(ByteArray(X25519.SCALAR_SIZE).also { X25519.generatePrivateKey(SecureRandom(), it) })

    /**
     * privateKey is declared first, so it is already set when this initializer reads it.
     */
    val publicKey: Key = Key(ByteArray(X25519.POINT_SIZE).also { Curve25519.eval(it, 0, privateKey.bytes, null) })
}
