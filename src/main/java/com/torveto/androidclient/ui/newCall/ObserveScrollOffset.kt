/*
 * Feeds changes of the first visible item's scroll offset into ScrollOffsetCollector, which may
 * hide the number panel.
 */
package com.torveto.androidclient.ui.newCall

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

suspend fun observeScrollOffset(
    listState: LazyListState,
    lastScrollOffset: MutableIntState,
    isShowNumberPanel: MutableState<Boolean>
) {
    // Collecting never completes on its own; it runs until the caller's coroutine is cancelled.
    snapshotFlow { listState.firstVisibleItemScrollOffset }
        .collect(ScrollOffsetCollector(lastScrollOffset, isShowNumberPanel))
}
