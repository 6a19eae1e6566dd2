/*
 * Each getter looks the key up once and converts by runtime type; a missing key, an unconvertible
 * string or any other type gives the default, while the Parcelable and Serializable reads only
 * cast and give null otherwise.
 */
package com.fenvolin.common.extension

import android.os.Parcelable
import java.io.Serializable

/*
 * Typed reads of route params. A value may arrive as its own type or as the text of a query
 * parameter; anything else gives the default.
 */

fun Map<String, Any>.getString(key: String, defaultValue: String): String? =
    this[key]?.toString() ?: defaultValue

/**
 * The string must be exactly "true" or "false"; "True" or "1" gives the default.
 */
fun Map<String, Any>.getBoolean(key: String, defaultValue: Boolean): Boolean =
    when (val value = this[key]) {
        is Boolean -> value
        is String -> value.toBooleanStrictOrNull() ?: defaultValue
        else -> defaultValue
    }

/**
 * A Number is truncated, so 2.9 gives 2, but the string "2.9" fails toIntOrNull and gives the
 * default.
 */
fun Map<String, Any>.getInt(key: String, defaultValue: Int): Int =
    when (val value = this[key]) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull() ?: defaultValue
        else -> defaultValue
    }

fun Map<String, Any>.getLong(key: String, defaultValue: Long): Long =
    when (val value = this[key]) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull() ?: defaultValue
        else -> defaultValue
    }

fun Map<String, Any>.getFloat(key: String, defaultValue: Float): Float =
    when (val value = this[key]) {
        is Number -> value.toFloat()
        is String -> value.toFloatOrNull() ?: defaultValue
        else -> defaultValue
    }

fun Map<String, Any>.getDouble(key: String, defaultValue: Double): Double =
    when (val value = this[key]) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull() ?: defaultValue
        else -> defaultValue
    }

fun Map<String, Any>.getParcelable(key: String): Parcelable? = this[key] as? Parcelable

fun Map<String, Any>.getSerializable(key: String): Serializable? = this[key] as? Serializable
