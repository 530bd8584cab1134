/*
 * Orders items by their pinyinChar fields and casts both sides to Contact, so any other type
 * throws ClassCastException.
 */
package com.torveto.androidclient.utils

import com.torveto.androidclient.bean.Contact

/**
 * 比较器：
 * 直接比较pinyinChar字段
 */
class PinyinCharComparator<T> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        val first = left as Contact
        val second = right as Contact
        // compareValues places a null pinyinChar before any non-null one.
        return compareValues(first.pinyinChar, second.pinyinChar)
    }

}
