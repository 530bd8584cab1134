/*
 * Error raised for API failures, carrying the server code and message, built directly or from a
 * failed ApiResult with a blank message replaced by "server error".
 */
package com.torveto.androidclient.http

class ApiException(
    val code: Int? = -1,
    val msg: String = "",
    val status: Boolean = false
) : RuntimeException() {
    /**
     * Backed by msg, so message is never null here.
     */
    override val message: String
        get() = msg

    /**
     * 用于统一处理API接口请求错误
     */
    constructor(result: ApiResult<*>) : this(
        result.code,
        if (result.message.isNullOrBlank()) "server error" else result.message,
        false
    )

    override fun toString(): String =
        "ApiException(code=$code, msg=$msg, status=$status)"
}
