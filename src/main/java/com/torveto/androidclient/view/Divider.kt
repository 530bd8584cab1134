/*
 * Adds a LineDecoration to a RecyclerView. Every row gets a gap below it, and onDraw paints a line
 * into each gap except the one under the last laid-out child. The first overload has no spacing
 * and a configurable line. The third sets equal side insets, a 1 px line or none, and a spacing in
 * dp. The second only forwards height and colour to the first.
 */
package com.torveto.androidclient.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torveto.androidclient.utils.dp

/**
 * Draws a line of height px and colour color below each row but the last, inset by marginStart / marginEnd dp.
 * horizontal: rows are stacked vertically, so the line runs across.
 */
fun RecyclerView.addDivider(
    marginStart: Float = 0f,
    marginEnd: Float = 0f,
    height: Int = 1,
    color: Int = 0xFFE7E7E7.toInt(),
    horizontal: Boolean = true
) = addItemDecoration(LineDecoration(marginStart, marginEnd, height, color, 0f))

fun RecyclerView.addDivider(dividerHeight: Int, color: Int) = addDivider(height = dividerHeight, color = color)

/** Rows spaced by dividerVertical dp and inset by dividerHorizontal dp, with a line between them when drawDividerVertical. */
fun RecyclerView.addDivider(dividerHorizontal: Float, dividerVertical: Float, drawDividerVertical: Boolean) =
    addItemDecoration(
        LineDecoration(dividerHorizontal, dividerHorizontal, if (drawDividerVertical) 1 else 0, 0xFFE7E7E7.toInt(), dividerVertical)
    )

private class LineDecoration(
    private val marginStart: Float,
    private val marginEnd: Float,
    private val height: Int,
    color: Int,
    private val spacing: Float
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every row, the last included, gets height pixels plus spacing dp below it. With height
        // 1, spacing 16 and density 2, that is 1 + 32 = 33 px.
        outRect.bottom = height + spacing.toInt().dp
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A zero height, as when drawDividerVertical is false, keeps the gap but draws nothing.
        if (height <= 0) return
        // Margins are truncated to whole dp before scaling, so 8.5f counts as 8 dp.
        val left = parent.paddingLeft + marginStart.toInt().dp
        val right = parent.width - parent.paddingRight - marginEnd.toInt().dp
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            // The line starts halfway down the spacing. With no spacing it sits directly under the
            // row.
            val top = child.bottom + (spacing.toInt().dp) / 2
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + height).toFloat(), paint)
        }
    }
}
