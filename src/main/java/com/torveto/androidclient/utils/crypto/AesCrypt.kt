/*
 * Encrypts and decrypts strings with AES-CBC under a key that Curve25519 derives from the stored
 * private key and the stored peer key, both read through KVUtil. encrypt puts a random 16-byte IV
 * in front of the ciphertext and hex-encodes the whole. decrypt reads the first 32 hex characters
 * back as that IV and the rest as ciphertext. Both rebuild the shared secret on every call, so
 * both keys must be stored before either is used.
 */
package com.torveto.androidclient.utils.crypto

import com.torveto.androidclient.utils.KVUtil
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES 对称加密
 */
object AesCrypt {
  fun encrypt(data: String?): String {
    if (data == null) {
      return ""
    }
    val publicKeyStr = KVUtil.getString("changeKey", "")
    val privateKeyStr = KVUtil.getString("privateKey", "")
    val sharedSecret = ByteArray(Key.Format.BINARY.length)
    Curve25519.eval(sharedSecret, 0, Key.fromBase64(privateKeyStr).bytes, Key.fromBase64(publicKeyStr).bytes)
    if (sharedSecret.size == 0) {
      return data
    }
    // A CBC IV must be one 16-byte AES block, and a fresh random one per call gives equal
    // plaintexts different outputs.
    val iv = ByteArray(16)
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    val secretKeySpec = SecretKeySpec(sharedSecret, "AES")
    SecureRandom().nextBytes(iv)
    val ivParameterSpec = IvParameterSpec(iv)
    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
    // Example: a 5-byte input pads to one block, so the output is (16 + 16) * 2 = 64 hex
    // characters.
    return (iv + cipher.doFinal(data.toByteArray())).toHexString()
  }

  fun decrypt(data: String?): String {
    if (data == null) {
      return ""
    }
    val publicKeyStr = KVUtil.getString("changeKey", "")
    val privateKeyStr = KVUtil.getString("privateKey", "")
    // 协商密钥
    // 超过32位说明加了密
    val sharedSecret = ByteArray(Key.Format.BINARY.length)
    Curve25519.eval(sharedSecret, 0, Key.fromBase64(privateKeyStr).bytes, Key.fromBase64(publicKeyStr).bytes)
    // Text shorter than 32 hex characters cannot even hold the IV, so it is returned unchanged.
    if (data.length < 32) {
      return data
    }
    if (sharedSecret.size == 0) {
      return data
    }

    // 32 hex characters decode to the 16-byte IV that encrypt wrote first.
    val iv = data.substring(0, 32)
    val cipherText = data.substring(32)
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    val secretKeySpec = SecretKeySpec(sharedSecret, "AES")
    val ivParameterSpec = IvParameterSpec(iv.hexToByteArray())

    // A wrong key, bad padding or malformed ciphertext hex throws here and yields an empty string.
    return try {
      cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
      return String(cipher.doFinal(cipherText.hexToByteArray()))
    } catch (e: Exception) {
      println(e.toString()) // 打印异常信息
      ""
    }
  }

}
