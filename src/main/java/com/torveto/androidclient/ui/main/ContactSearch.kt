/*
 * Matches contacts against search text for the contact lists, always as a plain case-sensitive
 * substring test. The inner-group pair walks a group's users and then every nested sub group
 * recursively. One of them counts the hits and the other stops at the first. searchMatch tests one
 * contact by name or by its numbers with separators removed, so a stored 135-1234 matches 1351.
 */
package com.torveto.androidclient.ui.main

import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInnerGroup
import com.torveto.androidclient.utils.getPurePhoneNumber

/**
 * 从内部联系人中查找相同的联系人个数
 */
fun ContactInnerGroup.userCount(search: String): Int {
    // Counts users whose name or phone contains the text, case-sensitive, including every nested
    // sub group. An empty search counts each user with a non-null name or phone.
    var count = 0
    if (users != null) {
        // A user matching on both name and phone counts once, but a user listed in two groups
        // counts in each.
        count += users!!.filter { (it.name != null && it.name!!.contains(search)) || (it.phone != null && it.phone!!.contains(search)) }.size
    }

    if (sub != null) {
        for (group in sub!!) {
            count += group.userCount(search)
        }
    }
    return count
}

/**
 * 判断内部联系人分组中是否有与搜索内容匹配的联系人
 */
fun ContactInnerGroup.userSearchMatch(search: String): Boolean {
    // Trimming is used only for this blank check; matching uses the untrimmed text and stops at
    // the first hit.
    if (search.trim().isEmpty()) return true
    if (users != null) {
        for (user in users!!) {
            if ((user.name != null && user.name!!.contains(search)) || (user.phone != null && user.phone!!.contains(
                    search
                ))
            ) return true
        }
    }

    if (sub != null) {
        for (group in sub!!) {
            // The search is depth-first, and a match deep in the first sub group ends it before
            // later groups are visited.
            if (group.userSearchMatch(search)) return true
        }
    }
    return false
}

/**
 * 客户或手机通讯录联系人是否与搜索内容匹配: by name, or by a number with its separators removed
 */
fun Contact.searchMatch(search: String): Boolean =
    name?.contains(search) == true || phones?.any { it.value.getPurePhoneNumber().contains(search) } == true
