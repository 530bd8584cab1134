/*
 * Renders the rows that MessageDetailActivity builds, giving each MessageDetailItem subtype its
 * own layout and holder. getItemViewType maps an item to an int code, onCreateViewHolder inflates
 * a layout by that code, and onBindViewHolder casts the holder back by the item's subtype. Because
 * of that, the two when blocks must stay in step. The list is fixed at construction, so new data
 * means a new adapter.
 */
package com.torveto.androidclient.ui.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torveto.androidclient.R
import com.torveto.androidclient.bean.messagedetail.MessageDetailItem

class MessageDetailAdapter(private val items: List<MessageDetailItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes: each one must match a branch in getItemViewType and in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_TIME = 0
        private const val TYPE_LEFT_TEXT = 1
        private const val TYPE_RIGHT_TEXT = 2
    }

    override fun getItemViewType(position: Int): Int {
        // This when has no else, which compiles only if MessageDetailItem is sealed with exactly
        // these subtypes. Adding a subtype forces a new branch here.
        return when (items[position]) {
            is MessageDetailItem.InitTimeItem -> TYPE_TIME
            is MessageDetailItem.InitLeftTextMessageItem -> TYPE_LEFT_TEXT
            is MessageDetailItem.InitRightTextMessageItem -> TYPE_RIGHT_TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TIME -> {
                val itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.message_detail_time_item, parent, false)
                TimeViewHolder(itemView)
            }

            TYPE_LEFT_TEXT -> {

                val itemView =
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.message_detail_left_text_item, parent, false)
                LeftTextViewHolder(itemView)
            }

            TYPE_RIGHT_TEXT -> {

                val itemView =
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.message_detail_right_text_item, parent, false)
                RightTextViewHolder(itemView)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The casts rely on the holder having been created for this position's view type. A
        // mismatch between the two when blocks would throw ClassCastException.
        when (item) {
            is MessageDetailItem.InitTimeItem -> (holder as TimeViewHolder).bind(item)
            is MessageDetailItem.InitLeftTextMessageItem -> (holder as LeftTextViewHolder).bind(item)
            is MessageDetailItem.InitRightTextMessageItem -> (holder as RightTextViewHolder).bind(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // 时间标签的ViewHolder
    inner class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so each bind only sets the text.
         */
        private val timeView: TextView = itemView.findViewById(R.id.phonetimeView)

        fun bind(item: MessageDetailItem.InitTimeItem) {
            timeView.text = item.time
        }

    }

    // 左侧文字消息
    inner class LeftTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Also found once per holder and reused across every bind.
         */
        private val messageView: TextView = itemView.findViewById(R.id.phoneTypeTextView)

        fun bind(item: MessageDetailItem.InitLeftTextMessageItem) {

            messageView.text = item.message
        }
    }

    // 右侧文字消息
    inner class RightTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: MessageDetailItem.InitRightTextMessageItem){
        }

    }
}
