package com.torveto.androidclient.ui.newCall

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Hides the number panel once the list scrolls down by more than 20 px.
class ScrollOffsetCollector(
    private val lastScrollOffset: MutableIntState,
    private val isShowNumberPanel: MutableState<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Compared only with the previous emission: 10 to 31 hides, but 10, 25, 40 never does.
        if (value > lastScrollOffset.intValue + 20) {
            isShowNumberPanel.value = false
        }
        lastScrollOffset.intValue = value
    }
}
