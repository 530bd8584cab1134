/*
 * Shared theme color constants in ARGB form, each with full 0xFF alpha.
 */
package com.torveto.androidclient.compose.theme

import androidx.compose.ui.graphics.Color

val primary = Color(0xFF007AFF)
val secondary = Color(0xFF017DF1)
val white = Color(0xFFFFFFFF)
val black = Color(0xFF000000)
val textBlack = Color(0xFF333333)
val background = Color(0xFFF2F2F6)
