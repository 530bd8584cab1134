package com.torveto.androidclient.bean

import com.google.gson.JsonSyntaxException
import com.torveto.androidclient.utils.JsonUtils

class ListConverter {
    /**
     * A null list becomes "", which stringToList maps back to null.
     */
    fun listToString(list: List<String>?): String {
        return list?.let { JsonUtils.toJson(it) } ?: ""
    }

    fun stringToList(string: String): List<String>? {
        return try {
            if (string.isEmpty()) null else JsonUtils.getGson().fromJson(
                string,
                List::class.java
            ) as List<String>?
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }
}
