/*
 * Maps any throwable, including null, to a message for the user, and logs the original message
 * through llloge. Cancellations and ApiException code 4 give an empty string, and other
 * ApiExceptions give their own msg. Timeouts, network errors and parse errors each give a fixed
 * text.
 */
package com.torveto.androidclient.utils

import com.google.gson.JsonSyntaxException
import com.torveto.androidclient.http.ApiException

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

import org.json.JSONException

import retrofit2.HttpException

fun Throwable?.format(): String {
    val msgShow = when (this) {
        is CancellationException -> ""

        is ApiException -> if (code == 4) "" else this.msg

        is SocketTimeoutException -> "请求超时"

        else -> when {
            // This case-sensitive text check runs before the type checks below, so any throwable
            // whose message contains "timeout" is reported as a timeout.
            this?.message?.contains("timeout") == true -> "请求超时"
            this is TimeoutException -> "请求超时"

            (this is HttpException && code() == 500)
                    || this is ConnectException
                    || this is UnknownHostException
                    || this is HttpException
                    || this is SSLHandshakeException
                    || this is InterruptedIOException
                    || this is SSLException -> "网络请求失败"


            // The cause is checked only one level deep.
            this is JSONException
                    || this is JsonSyntaxException
                    || this?.cause is JSONException -> "数据解析失败"

            else -> this?.message
        }

    }

    // A null result becomes the network-failure text, for example from a null receiver or a
    // throwable with no message. An empty string is not null, so it passes through unchanged.
    return (msgShow ?: "网络请求失败").also {
        llloge(this?.message)
    }
}
