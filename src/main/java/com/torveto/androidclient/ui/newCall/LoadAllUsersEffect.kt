/*
 * Calls viewModel.loadAllUsers once on entering composition; the Unit key keeps recompositions
 * from repeating it.
 */
package com.torveto.androidclient.ui.newCall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun loadAllUsersEffect(viewModel: CallViewModel) {
    LaunchedEffect(Unit) {
        viewModel.loadAllUsers()
    }
}
