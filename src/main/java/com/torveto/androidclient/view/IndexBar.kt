/*
 * Draws a vertical index of "#" and A to Z in equal-height rows and maps touches back to those
 * rows. A touch that lands on a new, in-range row notifies the listener and moves the highlight.
 * onDraw paints the highlighted row as a filled circle with white text. lastIndex is the state
 * shared by drawing, touch handling and setSelection. setSelection moves the highlight without
 * notifying the listener.
 */
package com.torveto.androidclient.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.torveto.androidclient.R
import kotlin.math.min

class IndexBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val letters = arrayOf(
        "#",
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "G",
        "H",
        "I",
        "J",
        "K",
        "L",
        "M",
        "N",
        "O",
        "P",
        "Q",
        "R",
        "S",
        "T",
        "U",
        "V",
        "W",
        "X",
        "Y",
        "Z"
    )
    /**
     * A single Paint is shared by every letter. Color and fake-bold are set again for each row, so
     * the highlight never leaks into the next letter.
     */
    private val paint: Paint = Paint()
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    /**
     * Computed only in onDraw, so it stays 0 until the view has been drawn once.
     */
    private var singleHeight: Int = 0
    /**
     * -1 means no row is highlighted. Touch end does not reset it, so the last chosen letter stays
     * highlighted.
     */
    private var lastIndex = -1
    private var mOnIndexChangedListener: OnIndexChangedListener? = null

    init {
        paint.isAntiAlias = true
        // The size is in raw pixels and is not scaled by screen density.
        paint.textSize = 28f
        paint.typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mHeight = height
        mWidth = width
        if (mHeight > 0 && letters.isNotEmpty()) {
            // Integer division: a height of 540 over 27 rows gives 20px rows, and any remainder
            // pixels below the last row stay empty.
            singleHeight = mHeight / letters.size
        }
        for (i in letters.indices) {
            // Centers each letter horizontally by its measured width.
            val xPos = (mWidth - paint.measureText(letters[i])) / 2f
            val fontMetrics = paint.fontMetrics
            // top is negative and bottom is positive, so subtracting their average moves the
            // baseline until the glyph's vertical middle sits at the row center.
            val baseY =
                singleHeight * i + singleHeight / 2 - (fontMetrics.top + fontMetrics.bottom) / 2
            if (i == lastIndex) {
                paint.color = ContextCompat.getColor(context, R.color.primary)
                paint.style = Paint.Style.FILL
                // The radius is 80% of half the smaller of the width and the row height, so the
                // circle fits inside its row even on a wide bar.
                canvas.drawCircle(
                    mWidth / 2f,
                    singleHeight * i + singleHeight / 2f,
                    min(mWidth, singleHeight) / 2f * 0.8f,
                    paint
                )
                paint.color = Color.WHITE
                paint.isFakeBoldText = true
            } else {
                paint.color = Color.parseColor("#666666")
                paint.isFakeBoldText = false
            }
            canvas.drawText(letters[i], xPos, baseY, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.y
        val previousIndex = lastIndex
        val onIndexChangedListener = mOnIndexChangedListener
        // Maps the touch to a drawn row, for example y=270 with 20px rows gives 13.5, which becomes
        // 13, "M". Touches above or below the rows give an out-of-range index and are ignored.
        val index = (y / singleHeight).toInt()
        // Down, move and any other action share one rule: notify and redraw only when the row
        // changes and is inside the letter range.
        when (action) {
            MotionEvent.ACTION_DOWN -> if (previousIndex != index && index >= 0 && index < letters.size) {
                onIndexChangedListener?.onIndexChanged(letters[index])
                lastIndex = index
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> if (previousIndex != index && index >= 0 && index < letters.size) {
                onIndexChangedListener?.onIndexChanged(letters[index])
                lastIndex = index
                invalidate()
            }

            // Ending the gesture only tells the listener the touch is over. The highlighted letter
            // stays.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                invalidate()
                onIndexChangedListener?.onIndexTouchEnd()
            }

            else -> if (previousIndex != index && index >= 0 && index < letters.size) {
                onIndexChangedListener?.onIndexChanged(letters[index])
                lastIndex = index
                invalidate()
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true
    }

    /**
     * An unknown letter, or the one already highlighted, leaves the view unchanged and skips the
     * redraw.
     */
    fun setSelection(letter: String) {
        val index = letters.indexOfFirst { it == letter }
        if (index != -1 && lastIndex != index) {
            lastIndex = index
            invalidate()
        }
    }

    fun setOnIndexChangedListener(listener: OnIndexChangedListener) {
        mOnIndexChangedListener = listener
    }

    interface OnIndexChangedListener {
        fun onIndexChanged(letter: String)
        fun onIndexTouchEnd()
    }
}
