/*
 * Turns a microsecond timestamp into a short label relative to the local day: the time of day for
 * today, "昨天" for yesterday, month/day earlier this year, or the full date for any older year.
 */
package com.torveto.androidclient.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * @ClassName DateUtils
 * @Description 时间格式化工具
 */
object DateUtils {
    fun formatMicroReadTime(longMicros: Long): String {
        // Microseconds become milliseconds by integer division, e.g. 1_700_000_000_123_456 becomes
        // 1_700_000_000_123.
        val longTime = longMicros / 1000
        val msgDate = Date(longTime)
        val msgCalendar = Calendar.getInstance().apply { time = msgDate }

        // This calendar is set to local midnight at the start of the current day.
        val todayCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val todayTimeMillis = todayCalendar.timeInMillis
        // Yesterday starts a fixed 86,400,000 ms before today's midnight.
        val yesterdayTimeMillis = todayTimeMillis - 24 * 60 * 60 * 1000

        // Branches are checked top-down, so any time at or after midnight, future times included,
        // shows as HH:mm.
        return when {
            // 今天：显示时分 (如: 19:09)
            longTime >= todayTimeMillis -> {
                val formatter =
                    SimpleDateFormat("HH:mm", Locale.getDefault())
                formatter.format(msgDate)
            }
            // 昨天：显示"昨天"
            longTime >= yesterdayTimeMillis ->
                "昨天"
            // 今年：显示月日 (如: 2/19)
            msgCalendar.get(Calendar.YEAR) == Calendar.getInstance()
                .get(Calendar.YEAR) -> {
                // This branch is reached only for times before yesterday's start.
                val formatter =
                    SimpleDateFormat("M/d", Locale.getDefault())
                formatter.format(msgDate)
            }
            // 更早：显示完整日期 (如: 2025/2/19)
            else -> {
                val formatter =
                    SimpleDateFormat("yyyy/M/d", Locale.getDefault())
                formatter.format(msgDate)
            }
        }
    }
}
