package com.torveto.androidclient.ui.newCall

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class GridNumberItemContent(
    private val items: List<*>,
    private val activity: CallActivity,
    private val inputNumber: MutableState<String>
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changedFlags: Int) {
            // Change flags: bits 1-2 track the scope, bits 4-5 track the index
            var dirty = changedFlags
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
            // Body runs unless masked flags equal 0x92: bit 0 clear, scope and index marked
            // unchanged.
            if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 0b1)) {
                // Every item must be a Pair; its first string is what a click appends.
                val pair = items[index] as Pair<String, String>
                composer.startReplaceGroup(1423486520)
                // Remembered click handler, recreated only when the pair changes
                val changed = composer.changed(pair)
                var onClick = composer.rememberedValue()
                // Composer.Empty marks first composition; a changed pair rebuilds the lambda so
                // clicks never append a stale value.
                if (changed || onClick == Composer.Empty) {
                    // Reads inputNumber at click time, so taps stack: "12" then "3" gives "123".
                    onClick = {
                        inputNumber.value = inputNumber.value + pair.first
                    }
                    composer.updateRememberedValue(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                activity.Number(pair, onClick as () -> Unit, composer = composer, changed = 0)
                composer.endReplaceGroup()
                return
            }
            composer.skipToGroupEnd()
    }
}
