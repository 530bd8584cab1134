/*
 * A title bar inflated straight into this layout. init reads the main_title attribute into the
 * title view, and setTitle can replace it later.
 */
package com.torveto.androidclient.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.torveto.androidclient.R
import com.torveto.androidclient.databinding.ViewTopbarBinding

/** Title bar: a back arrow that closes the screen, and the title from main_title or setTitle. */
class TopBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    val vb = ViewTopbarBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.TopBar).apply {
            // getString returns null when main_title is unset, leaving the title empty.
            vb.tvTitle.text = getString(R.styleable.TopBar_main_title)
            recycle()
        }
        // Only an Activity context is finished; with a wrapped context the click does nothing.
        vb.ivBack.setOnClickListener { (context as? Activity)?.finish() }
    }

    fun setTitle(title: String?) {
        vb.tvTitle.text = title
    }
}
