/*
 * Shows a list of PhoneItem values in a RecyclerView with a single view type, inflating
 * R.layout.phone_item into a TextViewHolder. The list passed to the constructor is read on each
 * count, type and bind call. Clicks are reported only as positions, so the listener must look up
 * the item itself.
 */
package com.torveto.androidclient.ui.tabbar.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torveto.androidclient.R
import com.torveto.androidclient.bean.phone.PhoneItem

class PhoneAdapter(
    private val items: List<PhoneItem>,
    private val listener: OnItemClickPhoneListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_TEXT = 0
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else, so the compiler requires a branch for every PhoneItem subtype. A
        // new subtype must therefore be added here and in onBindViewHolder.
        return when (items[position]) {
            is PhoneItem.InitItem -> TYPE_TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than TYPE_TEXT throws; getItemViewType only ever returns TYPE_TEXT.
        return when (viewType) {
            TYPE_TEXT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.phone_item, parent, false)
                TextViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every InitItem maps to TYPE_TEXT, which always creates a
        // TextViewHolder.
        when (val item = items[position]) {
            is PhoneItem.InitItem -> (holder as TextViewHolder).bind(item)
        }
    }

    override fun getItemCount(): Int = items.size

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val logoImage: ImageView = itemView.findViewById(R.id.id_logoimage)
        private val callType: ImageView = itemView.findViewById(R.id.id_calltype)
        private val name: TextView = itemView.findViewById(R.id.id_name)
        private val info: TextView = itemView.findViewById(R.id.id_info)
        private val time: TextView = itemView.findViewById(R.id.id_time)
        private val callImage: ImageView = itemView.findViewById(R.id.id_callimage)

        init {
            itemView.setOnClickListener {
                // The position is read at click time. NO_POSITION is skipped because it does not
                // index into items.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos)
                }
            }
        }

        fun bind(item: PhoneItem.InitItem) {
            // callType is used as a drawable resource id.
            callType.setImageResource(item.callType)
            name.text = item.name
            info.text = item.info
            time.text = item.time
        }
    }
}
