/*
 * Wraps one shared Gson instance to turn objects into JSON and parse JSON back into objects, lists
 * or string-keyed maps. Each parse method returns null for null input, empty input or malformed
 * JSON, printing the stack trace instead of throwing.
 */
package com.torveto.androidclient.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

object JsonUtils {
    val gson: Gson = Gson()

    /**
     * A null object gives an empty string, which the parse methods below read back as null.
     */
    fun  toJson(obj: Any?): String {
        return obj?.let {
            gson.toJson(it)
        } ?: ""
    }

    inline fun <reified T> fromJson(json: String?):T? {
        return json?.takeIf { it.isNotEmpty() }?.let {
            try {
                gson.fromJson(json,T::class.java)
            }catch (e:JsonSyntaxException){
                e.printStackTrace()
                null
            }
        }
    }

    inline fun <reified T> fromJsonToList(json: String?):List<T>?{
        return json?.takeIf { it.isNotEmpty() }?.let {
            try {
                // The function is inline with reified T, so the anonymous TypeToken records the
                // caller's element type rather than an erased one.
                val typeToken =object : TypeToken<List<T>>(){}.type
                gson.fromJson(json, typeToken)
            }catch (e: JsonSyntaxException){
                e.printStackTrace()
                null
            }
        }
    }

    fun fromJsonToMap(json:String?):Map<String,Any>?{
        return json?.takeIf { it.isNotEmpty() }?.let {
            try {
                // Values are whatever Gson picks for Any, so JSON numbers arrive as Double and
                // nested objects as maps.
                val typeToken =object :TypeToken<Map<String,Any>>(){}.type
                gson.fromJson(json, typeToken)
            }catch (e:JsonSyntaxException){
                e.printStackTrace()
                null
            }
        }
    }
}
