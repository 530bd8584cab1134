package com.torveto.androidclient.ui.newCall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class ContactItemContent(
    private val items: List<*>,
    private val activity: CallActivity,
    private val toContactDetail: (CallViewModel.SearchUser) -> Unit,
    private val contactClick: (String) -> Unit,
    private val inputNumber: MutableState<String>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changedFlags: Int) {
        // Change flags: bits 1-2 track the scope, bits 4-5 track the index
        var dirty = changedFlags
        // Unset bits mean the caller did not know; the composer decides: 4 changed, 2 same.
        if ((changedFlags and 0x6) == 0) {
            dirty = dirty or if (composer.changed(scope)) {
                4
            } else {
                2
            }
        }
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) {
                32
            } else {
                16
            }
        }
        // Body runs unless masked flags equal 0x92: bit 0 clear, scope and index marked unchanged.
        if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 0b1)) {
            // Fails if the list holds anything but SearchUser.
            val searchUser = items[index] as CallViewModel.SearchUser
            // Fixed group key lets the composer match this group across recompositions.
            composer.startReplaceGroup(146845118)
            // changed = 0 makes PhoneItem check its own parameters.
            activity.PhoneItem(
                inputNumber = inputNumber.value,
                searchUser = searchUser,
                toContactDetail,
                contactClick,
                composer = composer,
                changed = 0
            )
            composer.endReplaceGroup()
            return
        }
        composer.skipToGroupEnd()
    }
}
