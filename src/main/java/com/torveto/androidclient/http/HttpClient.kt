/*
 * Builds the OkHttp client and the Retrofit services used for API calls. Interceptors run in the
 * order they are added: the first appends JSON and platform headers, the second turns form-encoded
 * POST bodies into JSON with session fields and checks the reply for a forced-logout code, and the
 * last logs the exchange. Reading okHttpClient builds a new client every time.
 */
package com.torveto.androidclient.http

import android.content.Intent
import com.google.gson.JsonSyntaxException
import com.torveto.androidclient.app.TorveToApp
import com.torveto.androidclient.ui.login.ui.LoginActivity
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.JsonUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object HttpClient {

    private const val DEFAULT_CONNECT_TIMEOUT: Long = 30
    private const val DEFAULT_READ_TIMEOUT: Long = 30
    private const val DEFAULT_WRITE_TIMEOUT: Long = 30

    val okHttpClient: OkHttpClient
        get() {
            return OkHttpClient.Builder().addInterceptor { chain ->
                val original = chain.request()
                val request = original.newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .addHeader("os", "android")
                    .build()
                // Keeps the original method and body on the request that now carries the added
                // headers; addHeader appends, so a header already present is sent twice.
                val newRequest =
                    request.newBuilder().method(original.method, original.body).build()
                chain.proceed(newRequest)
            }
                .addInterceptor(object : Interceptor {
                    @Throws(IOException::class)
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val originRequest = chain.request()
                        // Only POST requests with a form body are rewritten; every other request
                        // goes on unchanged.
                        val request = if (originRequest.method.uppercase() == "POST") {
                            if (originRequest.body is FormBody) {
                                val formBody = originRequest.body as FormBody?
                                val postArgs = mutableMapOf<String, Any?>()
                                formBody?.apply {
                                    for (i in 0 until size) {
                                        // Form values arrive as strings; only the exact texts
                                        // "false" and "true" turn into booleans, so a=1 and
                                        // flag=true map to "1" and true.
                                        var value: Any? = value(i)
                                        value = if (value == "false") false else value
                                        value = if (value == "true") true else value
                                        if (value != null) {
                                            postArgs[name(i)] = value
                                        }
                                    }
                                }
                                // For a logged-in user, the session token and device id are added
                                // after the form fields and replace any form field with the same
                                // name.
                                if (UserManager.isLogin()) {
                                    postArgs["token"] = UserManager.getToken()
                                    postArgs["devid"] = UserManager.getDevId()
                                }
                                originRequest.newBuilder()
                                    .post(
                                        JsonUtils.toJson(postArgs).toRequestBody(
                                            "application/json;charset=UTF-8".toMediaTypeOrNull()
                                        )
                                    )
                                    .build()
                            } else {
                                originRequest
                            }
                        } else {
                            originRequest
                        }
                        val response = chain.proceed(request)
                        // Peeking copies at most 1 MiB without consuming the body, so the caller
                        // still reads the full response.
                        val responseBody = response.peekBody(1024 * 1024)
                        // 使用Gson解析响应
                        if (responseBody.contentLength() < 1024 * 1024) {
                            val jsonString = responseBody.string()
                            // An empty body, or text that is not valid JSON, gives null, and then
                            // no logout check runs.
                            val result: ApiResult<*>? = if (jsonString.isEmpty()) null else try {
                                JsonUtils.gson.fromJson(jsonString, ApiResult::class.java)
                            } catch (e: JsonSyntaxException) {
                                e.printStackTrace()
                                null
                            }
                            // code 4: log out and return to the login screen
                            if (result?.code == 4) {
                                // The session is cleared before the login screen opens, and the
                                // response is still returned to the caller afterwards.
                                UserManager.logout()
                                val intent = Intent(TorveToApp.context, LoginActivity::class.java)
                                // NEW_TASK is required when starting an activity from a
                                // non-activity context, and CLEAR_TASK drops the activities
                                // already in the task so back does not return to them.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                TorveToApp.context.startActivity(intent)
                            }

                        }

                        return response
                    }
                })
                .addInterceptor(LogInterceptor())
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
        }


    /**
     * Reified T lets the service interface class be read at runtime, and each call builds a new
     * Retrofit on a fresh client. The scalars converter is registered first, so it handles strings
     * and primitives before Gson takes the other types.
     */
    inline fun <reified T> getApiService(baseUrl: String = "https://api.backend.example:8100/"): T {
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
        return retrofit.create(T::class.java)
    }

}
