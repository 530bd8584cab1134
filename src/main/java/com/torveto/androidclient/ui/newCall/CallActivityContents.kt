/*
 * Supplies a reusable Compose row body that shows the add-contact label as blue 16 sp text, for
 * buttons on the new-call screen.
 */
package com.torveto.androidclient.ui.newCall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object CallActivityContents {
    /**
     * 添加联系人按钮内容
     */
    val addContactButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "添加联系人",
            color = Color(0xFF017DF1),
            fontSize = 16.sp
        )
    }
}
