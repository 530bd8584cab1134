/*
 * Writes a message to Logcat at debug or error level under the tag lllog unless another tag is
 * given. A null message prints as null.
 */
package com.torveto.androidclient.utils

import android.util.Log

fun lllog(msg: Any?, tag: String = "lllog") {
    Log.d(tag, msg.toString())
}

@JvmName("lllogExt")
fun String?.lllog(tag: String = "lllog") = lllog(this, tag)

fun llloge(msg: Any?, tag: String = "lllog") {
    Log.e(tag, msg.toString())
}

@JvmName("lllogeExt")
fun String?.llloge(tag: String = "lllog") = llloge(this, tag)
