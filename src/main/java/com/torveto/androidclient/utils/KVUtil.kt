/*
 * Wraps MMKV as a key-value store for primitives, strings, Parcelables and JSON-encoded lists,
 * where each call's filename picks a separate MMKV instance and defaults to "user". init must run
 * before any other call, since MMKV must be initialized before mmkvWithID opens an instance. Typed
 * getters check containsKey first and return the caller's default when the key is absent. Putting
 * a null string or Parcelable removes the key, and lists go through putString and getList as JSON
 * text.
 */
package com.torveto.androidclient.utils

import android.content.Context
import android.os.Parcelable
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * Instance ID used by every method below when no filename is passed.
 */
const val KEY_FILE_NAME = "user"

object KVUtil {

    /* 初始化MMKV */
    /* MMKV.initialize */
    fun init(context: Context) { MMKV.initialize(context) }

    /**
     * T is reified so its class can be handed to decodeParcelable, and the result is null when
     * nothing is stored under the key.
     */
    inline fun <reified T : Parcelable> getParcelable(
        key: String, filename: String = KEY_FILE_NAME
    ): T? = MMKV.mmkvWithID(filename).decodeParcelable(key, T::class.java)

    /* 存储操作 */
    /* 读取单个数据 */
    @JvmStatic
    @JvmOverloads
    /* @params filename 为了区分不同业务使用 使用同一个字符串默认用于不分特殊内容的普通存取 */
    fun getString(key: String, defaultValue: String? = null, filename: String = KEY_FILE_NAME): String? = with(MMKV.mmkvWithID(filename)) {
        // Absent keys go straight to defaultValue, so a key cleared by putString(key, null) reads
        // back as the default.
        if (!containsKey(key)) { defaultValue } else { decodeString(key, defaultValue) }
    }

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false, filename: String = KEY_FILE_NAME): Boolean = with(MMKV.mmkvWithID(filename)) {
        if (!containsKey(key)) { defaultValue } else { decodeBool(key, defaultValue) }
    }

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0, filename: String = KEY_FILE_NAME): Int = with(MMKV.mmkvWithID(
        filename
    )) {
        if (!containsKey(key)) { defaultValue } else { decodeInt(key, defaultValue) }
    }

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0, filename: String = KEY_FILE_NAME): Long = with(MMKV.mmkvWithID(filename)) {
        if (!containsKey(key)) { defaultValue } else { decodeLong(key, defaultValue) }
    }

    @JvmStatic
    @JvmOverloads
    fun getDouble(key: String, defaultValue: Double = 0.0, filename: String = KEY_FILE_NAME): Double = with(MMKV.mmkvWithID(filename)) {
        if (!containsKey(key)) { defaultValue } else { decodeDouble(key, defaultValue) }
    }

    @JvmStatic
    @JvmOverloads
    fun getFloat(key: String, defaultValue: Float = 0f, filename: String = KEY_FILE_NAME): Float = with(MMKV.mmkvWithID(filename)) {
        if (!containsKey(key)) { defaultValue } else { decodeFloat(key, defaultValue) }
    }

    @JvmStatic
    @JvmOverloads
    inline fun <reified T> getList(key: String, filename: String = KEY_FILE_NAME): List<T> = getString(key, null, filename).let {
        if (it.isNullOrEmpty()) {
            null
        } else {
            try {
                // Because T is reified, the TypeToken carries the caller's element type; for
                // example, getList<String> turns ["a","b"] into a two-item list of strings.
                val type = object : TypeToken<List<T>>() {}.type
                JsonUtils.gson.fromJson<List<T>>(it, type)
            } catch (e: JsonSyntaxException) {
                // The syntax error is logged and swallowed, so a corrupt entry reads the same as a
                // missing one.
                e.printStackTrace()
                null
            }
        }
    } ?: emptyList()

    /* 存储单个数据 */
    /* context数据默认使用"user"文件保存数据 如果有特别指定则可以使用 */
    @JvmStatic
    @JvmOverloads
    fun putString(key: String, value: String?, filename: String = KEY_FILE_NAME) {
        // A null value removes the key instead of storing anything, so later reads fall back to
        // the default.
        MMKV.mmkvWithID(filename).run { if (value == null) remove(key) else encode(key, value) }
    }

    @JvmStatic
    @JvmOverloads
    fun putBoolean(key: String, value: Boolean, filename: String = KEY_FILE_NAME) { MMKV.mmkvWithID(filename).encode(key, value) }

    @JvmStatic
    @JvmOverloads
    fun putInt(key: String, value: Int, filename: String = KEY_FILE_NAME) { MMKV.mmkvWithID(filename).encode(key, value) }

    @JvmStatic
    @JvmOverloads
    fun putLong(key: String, value: Long, filename: String = KEY_FILE_NAME) { MMKV.mmkvWithID(filename).encode(key, value) }

    @JvmStatic
    @JvmOverloads
    fun putDouble(key: String, value: Double, filename: String = KEY_FILE_NAME) { MMKV.mmkvWithID(filename).encode(key, value) }

    @JvmStatic
    @JvmOverloads
    fun putFloat(key: String, value: Float, filename: String = KEY_FILE_NAME) { MMKV.mmkvWithID(filename).encode(key, value) }

    @JvmStatic
    @JvmOverloads
    fun <T : Parcelable> putParcelable(
        key: String, value: T?, filename: String = KEY_FILE_NAME
    ) {
        MMKV.mmkvWithID(filename).run {
            // Same rule as putString: a null value removes the key.
            if (value == null) remove(key) else encode(key, value)
        }
    }

    /* 存储序列化的数据 */
    @JvmStatic
    @JvmOverloads
    fun putList(key: String, value: List<*>, filename: String = KEY_FILE_NAME) = putString(key, JsonUtils.toJson(value), filename)

    @JvmStatic
    fun containsKey(key: String, filename: String = KEY_FILE_NAME) = MMKV.mmkvWithID(filename).containsKey(key)

    /* 删除数据 */
    @JvmStatic
    @JvmOverloads
    fun remove(key: String, filename: String = KEY_FILE_NAME) = MMKV.mmkvWithID(filename).removeValueForKey(key)

    /* 删除所有数据 */
    @JvmStatic
    @JvmOverloads
    fun clearAll(filename: String = KEY_FILE_NAME) = MMKV.mmkvWithID(filename).clearAll()

}
