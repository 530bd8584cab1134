/*
 * Carries the adapter position of a tapped PhoneAdapter row to its owner.
 */
package com.torveto.androidclient.ui.tabbar.phone

interface OnItemClickPhoneListener {
    fun onItemClick(position: Int)
}
