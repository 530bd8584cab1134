/*
 * Sends JSON POST requests to one fixed base URL through a single shared OkHttp client, and hands
 * each reply's parsed data and code back on the main looper. The request runs asynchronously and
 * the parsing happens on OkHttp's worker thread. Only the callback moves to the main thread,
 * through mainHandler.
 */
package com.torveto.androidclient.http

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Posts raw JSON bodies (which carry token and devid themselves) and answers on the main thread with the reply's
 * data and code; the code is null when the call fails or the reply is not JSON. Callers handle code 4 themselves.
 */
object OkHttpHelper {
    private const val BASE_URL = "https://api.backend.example:8100/"
    private lateinit var context: Context
    private val mainHandler = Handler(Looper.getMainLooper())
    private val client = OkHttpClient()

    fun init(context: Context) {
        this.context = context
    }

    fun post(path: String, json: String, callback: (data: JsonElement?, code: Int?) -> Unit) {
        val request = Request.Builder()
            .url(BASE_URL + path)
            .post(json.toRequestBody("application/json;charset=UTF-8".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback(null, null) }
            }

            override fun onResponse(call: Call, response: Response) {
                // Any HTTP status is parsed. An empty, malformed or non-object body makes fromJson
                // return null or throw, and runCatching turns both into a null body, so data and
                // code are both null. use closes the response either way.
                val body = response.use { runCatching { Gson().fromJson(it.body?.string(), JsonObject::class.java) }.getOrNull() }
                // A JSON null or an object under code is not a primitive, so code stays null. A
                // number such as 0 passes through unchanged.
                val code = body?.get("code")?.takeIf { it.isJsonPrimitive }?.asInt
                mainHandler.post { callback(body?.get("data"), code) }
            }
        })
    }
}
