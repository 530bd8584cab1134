/*
 * Renders one user's call records as rows with place and number, call time, voicemail and
 * recording icons, a direction icon and the billed duration. Row taps pass the tapped CallRecord
 * to the supplied callback. Missed status is derived once per row in convert and drives both the
 * type icon and the time color.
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UserCallRecordAdapter(onItemClick: ((item: CallRecord) -> Unit)) :
    BaseQuickAdapter<CallRecord, BaseViewHolder>(
        R.layout.item_user_call_record,
    ) {
    init {
        setOnItemClickListener { _, _, position ->
            onItemClick(getItem(position))
        }
    }

    override fun convert(holder: BaseViewHolder, item: CallRecord) {
        // A null or empty city shows just the peer. Otherwise city and peer are joined by a space,
        // so city A with peer 100 gives "A 100".
        if (item.city.isNullOrEmpty()) {
            holder.setText(R.id.tv_info, item.peer)
        } else {
            holder.setText(R.id.tv_info, "${item.city} ${item.peer}")
        }

        holder.setText(R.id.tv_time, formatMicroReadTime(item.callTime))

        // 语音留言
        holder.getView<ImageView>(R.id.iv_voice_mail).apply {
            this.visibility = if (item.voicemail) View.VISIBLE else View.GONE
        }

        // 录音（有语音留言时不显示）
        holder.getView<ImageView>(R.id.iv_record).apply {
            this.visibility = if (item.record && !item.voicemail) View.VISIBLE else View.GONE
        }

        // Voicemail counts as missed in either direction, and missed wins over direction in the
        // icon choice below. A direction that is neither outbound nor inbound gets the inbound
        // icon.
        val isMissCall = (item.billSec == 0 && item.direction == "inbound") || item.voicemail
        val isOutgoing = item.direction == "outbound"
        val isInbound = item.direction == "inbound"

        // 类型
        holder.getView<ImageView>(R.id.iv_call_type).apply {
            setImageResource(
                when {
                    isMissCall -> R.drawable.ic_call_missed
                    isOutgoing -> R.drawable.ic_call_outbound
                    isInbound -> R.drawable.ic_call_inbound
                    else -> R.drawable.ic_call_inbound
                }
            )
        }

        holder.getView<TextView>(R.id.tv_time).setTextColor(
            Color.parseColor(
                if (isMissCall) {
                    "#FF3B30"
                } else "#3B3C3E"
            )
        )

        // 通话时长
        holder.getView<TextView>(R.id.tv_duration).text = formatDuration(item.billSec)

    }

    /**
     * callTime is in microseconds, so dividing by 1000 gives epoch milliseconds, and 5_000_000
     * becomes 5_000. Anything at or after local midnight today shows only the time, future times
     * included. Earlier times in the current calendar year add month and day, and all older ones
     * add the year as well.
     */
    private fun formatMicroReadTime(longMicros: Long): String {
        val date = Date(longMicros / 1000)
        val inputCal = Calendar.getInstance()
        val todayCal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        inputCal.time = date

        val todayStartMillis = todayCal.timeInMillis

        return when {
            longMicros / 1000 >= todayStartMillis -> {
                // 今天
                val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                sdf.format(date)
            }

            inputCal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) -> {
                // 今年内（非今天）
                val sdf = SimpleDateFormat("M月d日 HH:mm:ss", Locale.getDefault())
                sdf.format(date)
            }

            else -> {
                // 非今年
                val sdf = SimpleDateFormat("yyyy年M月d日 HH:mm:ss", Locale.getDefault())
                sdf.format(date)
            }
        }
    }

    private fun formatDuration(durationSecond: Int): String {
        // Zero or negative seconds give the fixed not-connected text. Otherwise 125 gives minutes
        // 2 and seconds 5, shown as "2分5秒", while 45 gives "45秒" because a zero minutes part is
        // left out.
        if (durationSecond <= 0) {
            return "未接通"
        }

        val minutes = durationSecond / 60
        val seconds = durationSecond % 60

        return if (minutes > 0) {
            "${minutes}分${seconds}秒"
        } else {
            "${seconds}秒"
        }
    }
}
