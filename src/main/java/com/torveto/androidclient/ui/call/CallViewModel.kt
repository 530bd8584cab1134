/*
 * Looks up a number among three cached contact lists and publishes the first named match through
 * contactInfoLiveData. loadLocalData fills the lists from the Room database and
 * searchLocalRelations reads them, so a search run before loading finishes finds nothing and
 * publishes null. Each new search cancels the one before it.
 */
package com.torveto.androidclient.ui.call

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.utils.getNotNull
import com.torveto.androidclient.utils.getPurePhoneNumber
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CallViewModel : BaseViewModel() {
    var searchJob: Job? = null

    var innerContacts: List<ContactInner> = listOf()
    var outerContacts: List<Contact> = listOf()
    var localContacts: List<Contact> = listOf()
    val contactInfoLiveData = MutableLiveData<ContactInfo?>(null)

    fun searchLocalRelations(search: String) {
        // Cancelling first stops an older, slower search from overwriting the newer result.
        searchJob?.cancel()
        if (search.isEmpty()) {
            contactInfoLiveData.value = null
            return
        }
        searchJob = viewModelScope.launch {
            // Only the stored numbers go through getPurePhoneNumber, so search must already be in
            // that plain form; inner contacts also match on any of their extensions.
            val innerName = this@CallViewModel.innerContacts.find { contactInner ->
                contactInner.phone.getPurePhoneNumber() == search || contactInner.extens.getNotNull()
                    .any { it.getPurePhoneNumber() == search }
            }?.name
            // A match whose name is null or empty counts as no match, and the lookup falls through
            // to the next list.
            if (innerName?.isNotEmpty() == true) {
                contactInfoLiveData.value = ContactInfo(search, "内部", innerName)
                return@launch
            }
            // The list order sets precedence: inner first, then outer, then local.
            val outerName = this@CallViewModel.outerContacts.find { contact ->
                contact.phones.getNotNull().any { it.value.getPurePhoneNumber() == search }
            }?.name
            if (outerName?.isNotEmpty() == true) {
                contactInfoLiveData.value = ContactInfo(search, "外部", outerName)
                return@launch
            }
            val localName = this@CallViewModel.localContacts.find { contact ->
                contact.phones.getNotNull().any { it.value.getPurePhoneNumber() == search }
            }?.name
            if (localName?.isNotEmpty() == true) {
                contactInfoLiveData.value = ContactInfo(search, "本机", localName)
                return@launch
            }
            // With no named match anywhere, the earlier result is cleared.
            contactInfoLiveData.value = null
        }
    }

    fun loadLocalData() {
        launch({
            innerContacts = RoomHelper.appDatabase.contactInnerDao().getInnerContacts()
            outerContacts = RoomHelper.appDatabase.contactDao().getOuterContacts()
            localContacts = RoomHelper.appDatabase.contactDao().getLocalContacts()
        }, showErrorToast = false)
    }

    /**
     * type holds the label of the list that matched.
     */
    data class ContactInfo(val search: String, val type: String, val name: String)
}
