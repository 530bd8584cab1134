/*
 * Holds three app-wide contact lists as state flows that any code can read and replace. Each
 * setter swaps in a whole new list. Every flow starts with an empty list, so the combined triple
 * emits at once with three empty lists and emits again whenever any setter changes a value.
 */
package com.torveto.androidclient.app

import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

object GlobalFlow {
    private val _localContactFlow = MutableStateFlow<List<Contact>>(emptyList())
    val localContactFlow: StateFlow<List<Contact>> = _localContactFlow.asStateFlow()
    /**
     * Setting a list equal to the current one emits nothing, because StateFlow skips values that
     * compare equal.
     */
    fun setLocalContactFlow(localContacts: List<Contact>) {
        _localContactFlow.value = localContacts
    }

    private val _innerContactFlow = MutableStateFlow<List<ContactInner>>(emptyList())
    val innerContactFlow: StateFlow<List<ContactInner>> = _innerContactFlow.asStateFlow()
    /**
     * Inner contacts use their own element type, so they are the middle item of the combined
     * triple.
     */
    fun setInnerContactFlow(innerContacts: List<ContactInner>) {
        _innerContactFlow.value = innerContacts
    }

    private val _outerContactFlow = MutableStateFlow<List<Contact>>(emptyList())
    val outerContactFlow: StateFlow<List<Contact>> = _outerContactFlow.asStateFlow()
    fun setOuterContactFlow(outerContacts: List<Contact>) {
        _outerContactFlow.value = outerContacts
    }

    // Emits the latest local, inner and outer contact lists together whenever any of them changes
    val contactsDataFlow: Flow<Triple<List<Contact>, List<ContactInner>, List<Contact>>> =
        combine(
            localContactFlow,
            innerContactFlow,
            outerContactFlow,
        ) { local, inner, outer -> Triple(local, inner, outer) }

}
