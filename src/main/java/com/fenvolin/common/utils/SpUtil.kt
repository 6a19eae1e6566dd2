/*
 * Stores each value by key, choosing the MMKV encode overload from the value's runtime type, and
 * reads values back through typed getters that take a default. The MMKV instance is fetched on
 * every use.
 */
package com.fenvolin.common.utils

import com.tencent.mmkv.MMKV

/**
 * Key-value store of the app, kept in MMKV's default instance.
 */
object SpUtil {

    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    fun put(key: String, value: Any?) {
        // Types not listed here, String and Double included, are stored as their toString text and
        // can be read back only through getString.
        when (value) {
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            // A null value deletes the key instead of storing anything.
            null -> mmkv.removeValueForKey(key)
            else -> mmkv.encode(key, value.toString())
        }
    }

    fun getString(key: String): String? = mmkv.decodeString(key)

    fun getString(key: String, defaultValue: String): String = mmkv.decodeString(key, defaultValue) ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = mmkv.decodeBool(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = mmkv.decodeInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long = mmkv.decodeLong(key, defaultValue)

    fun removeValueForKey(key: String) {
        mmkv.removeValueForKey(key)
    }
}
