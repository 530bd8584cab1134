/*
 * Converts nullable string lists to JSON text for Room columns and back again.
 */
package com.torveto.androidclient.bean

import androidx.room.TypeConverter
import com.google.gson.JsonSyntaxException
import com.torveto.androidclient.utils.JsonUtils

class ListConverter {
    @TypeConverter
    fun listToString(list: List<String>?): String {
        // A null list becomes an empty string, which stringToList maps back to null.
        return list?.let { JsonUtils.toJson(it) } ?: ""
    }

    @TypeConverter
    fun stringToList(string: String): List<String>? {
        return try {
            if (string.isEmpty()) null else JsonUtils.gson.fromJson(
                string,
                List::class.java
            ) as List<String>?
        } catch (e: JsonSyntaxException) {
            // Malformed JSON prints its stack trace and reads as null instead of throwing.
            e.printStackTrace()
            null
        }
    }
}
