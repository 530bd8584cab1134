/*
 * Shows a bottom sheet with a list of labels, highlights one row, and reports which row the user
 * tapped. The companion show methods turn typed items into labels and build the popup through
 * XPopup. They then map the tapped position back to the original item. One reports through a
 * callback, and the other suspends until a pick or a cancel. onCreate binds the title, the cancel
 * button and a RecyclerView. Its rows are plain TextViews built in code rather than inflated.
 */
package com.torveto.androidclient.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.torveto.androidclient.R
import com.torveto.androidclient.utils.click
import com.torveto.androidclient.utils.dp
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * current is the adapter position to highlight, so -1 highlights no row. onItemClick gets both the
 * position and the label string.
 */
class BottomListDialog(
    context: Context,
    val title: String?,
    val items: List<String>,
    val current: Int,
    private val onItemClick: (position: Int, item: String) -> Unit,
    private val onCancel: (() -> Unit)? = null
) : BottomPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_bottom_list

    override fun onCreate() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // A null or empty title hides the header instead of leaving a blank row.
        tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvTitle.text = title
        findViewById<View>(R.id.mc_cancel).click {
            onCancel?.invoke()
            smartDismiss()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.addDivider(dividerHorizontal = 15f, dividerVertical = 15f, drawDividerVertical = true)
        // Layout id 0 is passed because onCreateDefViewHolder below builds each row view itself.
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(0, items.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: String) {
                // The cast holds because onCreateDefViewHolder always makes the item view a
                // TextView.
                val tv = holder.itemView as TextView
                tv.text = item
                // With current = 2, only the third row gets the primary color, and every other row
                // gets the fixed dark color.
                if (holder.bindingAdapterPosition == current) {
                    tv.setTextColor(ContextCompat.getColor(tv.context, R.color.primary))
                } else {
                    tv.setTextColor(Color.parseColor("#d9000000"))
                }
            }

            override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
                val tv = TextView(context)
                tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50.dp)
                tv.textSize = 16f
                tv.gravity = Gravity.CENTER
                tv.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                return BaseViewHolder(tv)
            }
        }.apply {
            // The wrappers ignore this label and index their own list by position, so labels must
            // keep the source order.
            setOnItemClickListener { _, _, position ->
                onItemClick(position, getItem(position))
                dismiss()
            }
        }
        recyclerView.adapter = adapter
    }

    /** Closing by a tap outside or back ends the choice as the cancel button does. */
    override fun onDismiss() {
        onCancel?.invoke()
    }

    companion object {
        /**
         * A null label becomes an empty row. No onCancel is passed, so closing without a pick
         * reports nothing.
         */
        fun <T : Any> show(
            context: Context,
            title: String? = null,
            items: List<T>,
            showStringIfo: (item: T) -> String? = { it.toString() },
            selectIndex: Int = -1,
            onItemClick: (position: Int, item: T) -> Unit,
        ) {
            // Destroy-on-dismiss means every call builds and shows a new dialog.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(BottomListDialog(context, title, items.map { showStringIfo(it).orEmpty() }, selectIndex, { position, item ->
                    onItemClick(position, items[position])
                }))
                .show()
        }

        /**
         * Returns the picked item, or null when the sheet is cancelled or closed without a pick.
         */
        suspend fun <T : Any> show(
            context: Context,
            title: String? = null,
            types: List<T>,
            provideItem: (item: T) -> String = { it.toString() },
            current: Int = -1,
        ): T? = suspendCancellableCoroutine { cont ->
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .asCustom(BottomListDialog(context, title, types.map { provideItem(it) }, current, { position, item ->
                    cont.resume(types[position])
                }, {
                    // Cancel is followed by the dismiss, and a pick by its dismiss: resumed once.
                    if (cont.isActive) cont.resume(null)
                }))
                .show()
        }
    }
}
