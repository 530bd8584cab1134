/*
 * Wraps caller content in a Box and, only while isLoading is true, stacks a centered translucent
 * panel holding DLoading and a small text label over it. The content itself is not blocked or
 * removed.
 */
package com.torveto.androidclient.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LoadingContent(isLoading: Boolean, content: @Composable BoxScope.() -> Unit) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // Content is emitted first so the overlay Column draws on top of it. Swapping the order
        // would hide the panel behind the content.
        content()
        // When isLoading is false nothing else is added, so the content renders unchanged.
        if (isLoading) {
            // Uses BoxScope.align to center the panel despite the Box's TopStart default. The 0x5F
            // alpha gives roughly 37% opaque black (95/255).
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(Color(0x5F000000), RoundedCornerShape(7.dp))
                    .padding(15.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                DLoading()

                Text(
                    "加载中...",
                    modifier = Modifier.padding(top = 8.dp),
                    color = Color(0xFFEEEEEE),
                    fontSize = 12.sp
                )
            }
        }
    }
}
