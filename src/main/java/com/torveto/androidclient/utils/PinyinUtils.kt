/*
 * Takes the first character of a string: a non-Chinese character comes back as itself in upper
 * case, while a character in the basic CJK range goes through pinyin4j and comes back as its full
 * toneless pinyin syllable in upper case.
 */
package com.torveto.androidclient.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

object PinyinUtils {
    fun getPinyinFirstChar(str: String?): String {
        if (str.isNullOrBlank()) return ""
        val first = str.first()
        if (!isChineseChar(first)) {
            return first.toString().uppercase()
        }

        val format = HanyuPinyinOutputFormat().apply {
            caseType = HanyuPinyinCaseType.UPPERCASE
            toneType = HanyuPinyinToneType.WITHOUT_TONE
        }

        val pinyinArray =
            PinyinHelper.toHanyuPinyinStringArray(first, format)

        // pinyin4j gives one entry per reading of a character, and only the first is kept; the
        // character itself is returned when the lookup gives null or nothing.
        return (pinyinArray?.firstOrNull() ?: first.toString()).uppercase()
    }

    fun isChineseChar(c: Char): Boolean {
        // Only U+4E00 to U+9FFF counts, so extension-block ideographs and Chinese punctuation
        // return false.
        return c.toString().matches(Regex("[\\u4E00-\\u9FFF]"))
    }
}
