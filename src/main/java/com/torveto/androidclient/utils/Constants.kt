/*
 * Keeps the app-wide log tag and passes server SMS and call times on to
 * DateUtils.formatMicroReadTime.
 */
package com.torveto.androidclient.utils

object Constants {
    const val TAG = "TorveTo"

    /** time in microseconds since the epoch, as the server sends SMS and call times. */
    fun formatUnitShortTime(time: Long): String = DateUtils.formatMicroReadTime(time)
}
