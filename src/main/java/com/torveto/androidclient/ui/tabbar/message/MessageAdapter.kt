/*
 * Shows a mixed list of message entries in a RecyclerView with one of two row layouts per entry.
 * getItemViewType maps each MessageItem subtype to a type constant, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder casts the holder back using the same
 * subtype check, so these three steps must stay in step. Both holders report taps to the shared
 * listener as a position only, so the listener must look up the entry itself. The list passed in
 * is only read here.
 */
package com.torveto.androidclient.ui.tabbar.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torveto.androidclient.R
import com.torveto.androidclient.bean.message.MessageItem

class MessageAdapter(
    private val items: List<MessageItem>,
    private val listener: OnItemClickMessageListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_NOTIF = 0
        private const val TYPE_MESSAGE = 1
    }
    override fun getItemViewType(position: Int): Int {
        // As an expression with no else branch, this when compiles only while its two cases cover
        // every MessageItem, so any new subtype needs its own constant and layout here.
        return when (items[position]) {
            is MessageItem.InitNotifItem -> TYPE_NOTIF
            is MessageItem.InitMessageItem -> TYPE_MESSAGE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NOTIF -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.message_notif_item, parent, false)
                MessageNotifViewHolder(view)
            }
            TYPE_MESSAGE -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.message_item, parent, false)
                MessageViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = items[position]
        // Each cast holds only because onCreateViewHolder built the holder from this position's
        // view type; a mismatch would throw a ClassCastException.
        when (currentItem) {
            is MessageItem.InitNotifItem -> (holder as MessageNotifViewHolder).bind(currentItem)
            is MessageItem.InitMessageItem -> (holder as MessageViewHolder).bind(currentItem)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MessageNotifViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is detached or its item was just
                // removed, so taps in that window are dropped instead of reporting a stale index.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position)
                }
            }
        }
        fun bind(item: MessageItem) {
        }
    }

    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val callNum: TextView = itemView.findViewById(R.id.notificationBadge)
        private val name: TextView = itemView.findViewById(R.id.titleText)
        private val info: TextView = itemView.findViewById(R.id.previewText)
        private val time: TextView = itemView.findViewById(R.id.dateText)
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position)
                }
            }
        }
        fun bind(item: MessageItem.InitMessageItem) {
            name.text = item.name
            info.text = item.info
            time.text = item.time
            // The badge is hidden on every bind, so a recycled row never keeps an earlier badge
            // visible.
            callNum.visibility = View.GONE
        }
    }
}
