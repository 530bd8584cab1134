/*
 * Forwards the typed number to viewModel.inputNumber on first composition and again each time the
 * text changes, because the effect is keyed on the value.
 */
package com.torveto.androidclient.ui.newCall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
fun inputNumberEffect(viewModel: CallViewModel, inputNumber: MutableState<String>) {
    LaunchedEffect(inputNumber.value) {
        viewModel.inputNumber(inputNumber.value)
    }
}
