/*
 * Null and empty checks for strings, plus Gson conversions both ways.
 */
package io.idco.about.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun String?.isEmptyCheckNull(): Boolean = this == null || isEmpty()

@JvmName("isEmptyCheckNullOf")
fun isEmptyCheckNull(value: String?): Boolean = value.isEmptyCheckNull()

/**
 * Unlike isEmptyCheckNull, text made only of whitespace counts as empty here.
 */
fun String?.isEmptyTrim(): Boolean = this == null || trim().isEmpty()

/**
 * Null for null, empty or unreadable JSON.
 */
inline fun <reified T> String?.parseToClassGSON(): T? = try {
    // The reified TypeToken keeps T's generic arguments, so a List<X> parses with its element
    // type.
    Gson().fromJson<T>(this, object : TypeToken<T>() {}.type)
} catch (e: Exception) {
    e.printStackTrace()
    null
}

fun Any?.parseClassToStringGSON(): String = Gson().toJson(this)
