/*
 * Renders CallRecord entries as rows of R.layout.item_call_record through BaseQuickAdapter, which
 * calls convert for each row it binds. The adapter starts with no data, and records are supplied
 * later through the base adapter. A tap on a row passes that row's record to onItemClick, and a
 * tap on the make-call view passes it to onCallClick. In convert, the record's fields choose the
 * row's texts, the visible icons and the name color.
 */
package com.torveto.androidclient.ui.tabbar.phone

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torveto.androidclient.R
import com.torveto.androidclient.bean.CallRecord
import com.torveto.androidclient.utils.DateUtils
import com.torveto.androidclient.utils.clickAnim
import com.torveto.androidclient.view.HeadView

/**
 * Only onCallClick is kept as a property, because convert needs it on every bind; onItemClick is
 * used once, in init.
 */
class CallRecordAdapter(onItemClick: (CallRecord) -> Unit, private val onCallClick: (CallRecord) -> Unit) :
    BaseQuickAdapter<CallRecord, BaseViewHolder>(
        R.layout.item_call_record,
        null
    ) {

    init {
        // The record is looked up by position when the click happens, so it matches the current
        // data.
        setOnItemClickListener { _, _, position -> onItemClick.invoke(getItem(position)) }
    }

    override fun convert(holder: BaseViewHolder, item: CallRecord) {
        // Without a display name, the number becomes the name and the info line holds only the
        // city; with one, the info line joins city and peer, so a null city and peer 1001 give "未知
        // 1001".
        if (item.displayName.isNullOrEmpty()) {
            holder.setText(R.id.tv_name, item.peer)
            holder.setText(R.id.tv_info, item.city ?: "未知")
        } else {
            holder.setText(R.id.tv_name, item.displayName)
            holder.setText(R.id.tv_info, "${item.city ?: "未知"} ${item.peer}")
        }

        holder.getView<TextView>(R.id.tv_type).apply {
            // A null relation maps to -1, which hides the badge unless the direction is internal.
            // The direction test comes first in the label, so it outranks the relation type. A
            // relation type of 2 shows the badge with the final fallback label.
            visibility = if ((item.relation?.type ?: -1) >= 0 || item.direction == "internal") View.VISIBLE else View.GONE
            text = when {
                item.direction == "internal" -> "内部"
                item.relation?.type == 0 -> "本机"
                item.relation?.type == 1 -> "内部"
                else -> "外部"
            }
        }

        holder.setText(R.id.tv_time, DateUtils.formatMicroReadTime(item.callTime))
        holder.getView<HeadView>(R.id.iv_head_view).setHeadImage(
            0,
            item.avatar,
            null,
            item.displayName,
            false
        )
        holder.getView<View>(R.id.iv_call_outbound).visibility =
            if (item.direction == "outbound") View.VISIBLE else View.GONE

        val ivVoiceMail = holder.getView<ImageView>(R.id.iv_voice_mail)
        val ivRecord = holder.getView<ImageView>(R.id.iv_record)
        // Voicemail is checked before record, so at most one of the two icons is visible.
        when {
            item.voicemail -> {
                ivVoiceMail.visibility = View.VISIBLE
                ivRecord.visibility = View.GONE
            }
            item.record-> {
                ivVoiceMail.visibility = View.GONE
                ivRecord.visibility = View.VISIBLE
            }
            else -> {
                ivVoiceMail.visibility = View.GONE
                ivRecord.visibility = View.GONE
            }
        }
        // An inbound call with billSec 0, or any voicemail, gets the first color. An outbound call
        // with billSec 0 gets the grey. Any call with a nonzero billSec gets black.
        val isMissed = (item.billSec == 0 && item.direction == "inbound") || item.voicemail
        holder.getView<TextView>(R.id.tv_name).setTextColor(
            Color.parseColor(
                when {
                    isMissed -> "#FF3B30"
                    item.billSec == 0 -> "#8a8a8e"
                    else -> "#000000"
                }
            )
        )
        // The listener is set again on each bind, so a recycled view calls back with the record it
        // currently shows.
        holder.getView<View>(R.id.iv_make_call).clickAnim {
            onCallClick(item)
        }
    }

}
