/*
 * MessageAdapter calls this with the adapter position of the tapped row.
 */
package com.torveto.androidclient.ui.tabbar.message

interface OnItemClickMessageListener {
    fun onItemClick(position: Int)
}
