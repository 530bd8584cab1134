/*
 * Draws a loading indicator that spins forever. An infinite transition animates an angle from 0 to
 * 360 degrees over 1000 ms with linear easing and restarts, and that angle rotates the loading
 * vector icon at the given size and tint.
 */
package com.torveto.androidclient.compose.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torveto.androidclient.R

@Composable
fun DLoading(
    size: Dp = 16.dp,
    color: Color = Color.Unspecified
) {
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Linear easing keeps the speed constant, so at 250 ms the angle is 90 and at 500 ms it is
    // 180.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360F,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
        ), label = ""
    )
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_loading),
        contentDescription = "",
        modifier = Modifier
            .size(size)
            .rotate(angle),
        tint = color
    )
}
