/*
 * Gives every item a null content type, whatever the item is.
 */
package com.torveto.androidclient.ui.newCall

val nullGridContentType = { _: Any? -> null }
