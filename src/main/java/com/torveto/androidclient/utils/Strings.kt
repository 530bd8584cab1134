/*
 * Null-to-empty helpers, phone-number cleanup and display formatting, plus checks that throw
 * IllegalArgumentException for missing data. Each extension forwards to its top-level function.
 * For example, cleanup turns +86 (138) 1234-5678 into 8613812345678, and formatting turns 1381234
 * into 138 1234.
 */
package com.torveto.androidclient.utils

fun getNotNull(s: String?): String = s ?: ""

fun <T> getNotNull(list: List<T>?): List<T> = list ?: emptyList()

/**
 * Without its own JVM name, this extension would compile to the same static getNotNull(String) as
 * the function above.
 */
@JvmName("getNotNullExt")
fun String?.getNotNull(): String = getNotNull(this)

@JvmName("getNotNullListExt")
fun <T> List<T>?.getNotNull(): List<T> = getNotNull(this)

/**
 * Without a JVM name, the getter would compile to getNotNull and clash with the functions above.
 */
val String?.notNull: String
    @JvmName("notNullString") get() = getNotNull(this)

val <T> List<T>?.notNull: List<T>
    @JvmName("notNullList") get() = getNotNull(this)

/** The number as dialled: digits, '*' (masked numbers) and '#'; spaces, '-', '(', ')' and '+' go. */
fun getPurePhoneNumber(s: String?): String = s.orEmpty().filter { it.isDigit() || it == '*' || it == '#' }

@JvmName("getPurePhoneNumberExt")
fun String?.getPurePhoneNumber(): String = getPurePhoneNumber(this)

/** Display form of a typed number: the first 3 characters, then groups of 4 ("138 1234 5678"). */
fun getFormatPhoneNumber(s: String): String =
    if (s.length <= 3) s else s.take(3) + s.drop(3).chunked(4).joinToString(" ", " ")

/** Throws IllegalArgumentException with the message when null; BaseViewModel shows it as a toast. */
inline fun <T : Any> T?.requireNotNull(lazyMessage: () -> Any = { "数据为空" }): T =
    this ?: throw IllegalArgumentException(lazyMessage().toString())

/**
 * Only null and "" throw; a string of spaces passes.
 */
inline fun String?.requireNotEmpty(lazyMessage: () -> Any = { "内容为空" }): String =
    if (isNullOrEmpty()) throw IllegalArgumentException(lazyMessage().toString()) else this
