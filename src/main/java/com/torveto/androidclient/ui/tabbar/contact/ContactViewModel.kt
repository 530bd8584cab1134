/*
 * Holds the contact search text. searchInputLiveData has no value until the first edit, so
 * observers see nothing before the user types.
 */
package com.torveto.androidclient.ui.tabbar.contact

import androidx.lifecycle.MutableLiveData
import com.torveto.androidclient.base.BaseViewModel

/** Shared by the contacts tab and its three pages: the text typed into the search box. */
class ContactViewModel : BaseViewModel() {
    val searchInputLiveData = MutableLiveData<String>()
}
