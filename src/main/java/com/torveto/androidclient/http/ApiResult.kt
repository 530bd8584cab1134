/*
 * Generic response envelope in which code 0 marks success; requireSuccess turns any other code
 * into an ApiException.
 */
package com.torveto.androidclient.http

/**
 * data可能为null,调用时需要主动去处理data为null的情况
 */
data class ApiResult<T>(
    val code: Int,
    val message: String?,
    val data: T? = null
) {
    val isSuccess get() = code == 0
}

/**
 * Returns the same result for chaining, but data may still be null after a successful check.
 */
fun <T> ApiResult<T>.requireSuccess() = this.apply {
    if (isSuccess.not()) throw ApiException(this)
}
