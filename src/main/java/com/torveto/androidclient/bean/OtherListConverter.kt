/*
 * Room type converter that stores a list of Contact.Other as one JSON string column and parses it
 * back with Gson.
 */
package com.torveto.androidclient.bean

import androidx.room.TypeConverter
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.torveto.androidclient.utils.JsonUtils

class OtherListConverter {
    /**
     * A null list is written as "", which stringToList reads back as null.
     */
    @TypeConverter
    fun listToString(list: List<Contact.Other>?): String?
        = if (list == null) "" else  JsonUtils.toJson(list)

    @TypeConverter
    fun stringToList(string: String): List<Contact.Other>? =
        try {
            if (string.isEmpty()) null
            else {
                // TypeToken keeps the generic element type that a plain class literal would lose.
                val listType = object : TypeToken<List<Contact.Other>>() {}.type
                JsonUtils.gson.fromJson(string, listType)
            }
        } catch (e: JsonSyntaxException) {
            // Malformed JSON yields null rather than throwing.
            e.printStackTrace()
            null
        }
}
