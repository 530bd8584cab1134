/*
 * Loads outer contacts for the picker and publishes them through LiveData.
 */
package com.torveto.androidclient.ui.tabbar.contact.select

import androidx.lifecycle.MutableLiveData
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.utils.ContactUtils

class SelectOuterUserViewModel : BaseViewModel() {
    val outerContactsLiveData = MutableLiveData<List<Contact>>()

    fun loadData() {
        launch({
            // Show cached contacts first, then replace them with the requested list
            val list = ContactUtils.loadOuterListDb()
            // With 3 cached contacts the list emits twice, first the cached ones and then the
            // requested ones. With none cached, a progress dialog is shown and the only emission
            // is the requested list.
            if (list.isNotEmpty()) {
                outerContactsLiveData.value = list
            } else {
                showProgressDialog()
            }

            outerContactsLiveData.value = ContactUtils.requestOuterContacts()
        }, showLoading = false)
    }
}
