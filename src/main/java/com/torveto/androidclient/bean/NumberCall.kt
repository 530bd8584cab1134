/*
 * Holds a number plus optional identifiers that default to null.
 */
package com.torveto.androidclient.bean

data class NumberCall(
    var number: String?,
    val index: Int? = null,
    val uid: String? = null,
    val cid: String? = null,
    val item: String? = null,
) {
    /**
     * False for a null number; true when any asterisk appears, e.g. "138****".
     */
    val isHide: Boolean
        get() = number?.contains("*") == true
}
