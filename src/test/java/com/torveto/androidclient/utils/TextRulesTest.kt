/*
 * Checks three text rules. format turns an exception into the message shown to the user.
 * formatMicroReadTime reads a microsecond time as a clock time today, a word for yesterday,
 * month/day this year, or year/month/day before that. getPinyinFirstChar gives the sort key for
 * names.
 */
package com.torveto.androidclient.utils

import com.google.gson.JsonSyntaxException
import com.torveto.androidclient.http.ApiException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextRulesTest {

    @Test
    fun errorsBecomeUserMessages() {
        // Code 4 gives an empty message while code 2 passes its text through;
        // IllegalArgumentException keeps its message, and any other exception falls back to the
        // network failure text.
        assertEquals("", ApiException(4, "登录已过期").format())
        assertEquals("验证码错误", ApiException(2, "验证码错误").format())
        assertEquals("请求超时", SocketTimeoutException().format())
        assertEquals("网络请求失败", ConnectException("refused").format())
        assertEquals("数据解析失败", JsonSyntaxException("bad").format())
        assertEquals("请输入正确的手机号", IllegalArgumentException("请输入正确的手机号").format())
        assertEquals("网络请求失败", RuntimeException().format())
    }

    @Test
    fun callTimesInMicrosecondsReadAsTodayYesterdayThisYearOrOlder() {
        // Goes the given number of days back from now and sets the hour and minute 5, keeping the
        // current seconds; milliseconds times 1000 give the microseconds the formatter expects.
        fun micros(daysAgo: Int, hour: Int): Long = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -daysAgo)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 5)
        }.timeInMillis * 1000
        // Hour 0 shows as 00, so today's times use a zero-padded 24-hour clock.
        assertEquals("00:05", DateUtils.formatMicroReadTime(micros(0, 0)))
        assertEquals("昨天", DateUtils.formatMicroReadTime(micros(1, 23)))
        val older = Calendar.getInstance().apply { set(2020, Calendar.FEBRUARY, 19) }.timeInMillis * 1000
        // Older years keep the month and day unpadded, so 19 February 2020 reads 2020/2/19.
        assertEquals("2020/2/19", DateUtils.formatMicroReadTime(older))
        val thisYear = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -3) }
        // Skipped when three days ago fell in last year, as in the first days of January, since
        // that date would then be formatted with its year.
        if (thisYear.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            assertEquals("${thisYear.get(Calendar.MONTH) + 1}/${thisYear.get(Calendar.DAY_OF_MONTH)}",
                DateUtils.formatMicroReadTime(thisYear.timeInMillis * 1000))
        }
    }

    @Test
    fun pinyinInitialsOrderChineseAndLatinNames() {
        // A Chinese name gives the whole uppercase pinyin of its first character, a Latin name its
        // uppercased first letter, and blank text an empty string.
        assertEquals("ZHANG", PinyinUtils.getPinyinFirstChar("张伟"))
        assertEquals("A", PinyinUtils.getPinyinFirstChar("alice"))
        assertEquals("", PinyinUtils.getPinyinFirstChar("  "))
        // Keys compare as plain strings, so B sorts before the pinyin keys starting with H, W and
        // Z.
        val sorted = listOf("周杰", "黄志明", "Bob", "吴芳").sortedBy { PinyinUtils.getPinyinFirstChar(it) }
        assertEquals(listOf("Bob", "黄志明", "吴芳", "周杰"), sorted)
    }
}
