/*
 * Content-type function that ignores its item and always returns null.
 */
package com.torveto.androidclient.ui.newCall

val nullContentType = { _: Any? -> null }
