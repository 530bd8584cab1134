/*
 * Wraps content in MaterialTheme with a light scheme that sets only primary, secondary and
 * background, plus the shared Typography; every other role keeps the lightColorScheme defaults.
 */
package com.torveto.androidclient.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/** The app's Material 3 theme for Compose screens, from Color.kt and Type.kt. */
@Composable
fun UICTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = primary, secondary = secondary, background = background),
        typography = Typography,
        content = content
    )
}
