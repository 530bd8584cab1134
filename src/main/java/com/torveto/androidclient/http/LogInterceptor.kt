/*
 * Logs each API exchange that gets a response: the request URL, a masked token header and POST
 * parameters, then the response body and round-trip time, all under one tag. A failed call is
 * logged as an error and the same failure is rethrown, so callers see the outcome they would have
 * seen without it.
 */
package com.torveto.androidclient.http

import com.torveto.androidclient.utils.lllog
import com.torveto.androidclient.utils.llloge
import java.io.IOException
import okhttp3.Connection
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

class LogInterceptor(
    block: (LogInterceptor.() -> Unit)? = null
) : Interceptor {
    /**
     * The optional block runs with this interceptor as receiver while it is being constructed.
     */
    init {
        block?.invoke(this)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response =runCatching { chain.proceed(request) }
            .onFailure { "请求失败：$it".llloge("【接口】") }

        // The request is logged only after a response arrives, so a failed call leaves just the
        // error line.
        if (response.isSuccess) {
            val realResponse = response.getOrThrow()
            logRequest(request, chain.connection())
            logResponse(realResponse)
        }
        return response.getOrThrow()
    }

    private fun logResponse(response: Response) {
        // Peeking up to 1 MiB leaves the body unread for the caller; longer bodies are logged cut
        // at that size.
        val responseBody = response.peekBody(1024 * 1024).string()
        val builder = buildString {
            append(responseBody).append('\n')
        }
        "响应：$builder".lllog("【接口】")
        "响应时间：${response.receivedResponseAtMillis - response.sentRequestAtMillis}ms".lllog(
            "【接口】"
        )
        "-------------------------------------------------------------------".lllog(
            "【接口】",
        )
    }

    private fun bodyToString(requestBody: RequestBody?): String {
        return try {
            // A null body writes nothing and yields an empty string; an IOException while writing
            // gives a fixed placeholder instead.
            val buffer = Buffer()
            requestBody?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "Error reading request body"
        }
    }

    private fun logRequest(request: Request, connection: Connection?) {
        buildString {
            append("\n")
            append("请求url: " + request.url + " ")
            // the token value is masked so it never reaches the log
            request.headers.filter { it.first=="token" }
                .forEach { append("\n").append("请求header: ${it.first}=***") }
            if (request.method == "POST") {
                when (val body = request.body) {
                    is FormBody -> {
                        append("\nPOST 参数:")
                        for (i in 0 until body.size) {
                            append("\n").append("${body.name(i)}=${body.value(i)}")
                        }
                    }

                    else -> {
                        append("\n").append("POST参数 ：${bodyToString(body)}")
                    }
                }
            }
        }.lllog("【接口】")
    }
}
