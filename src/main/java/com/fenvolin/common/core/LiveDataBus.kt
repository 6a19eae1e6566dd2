package com.fenvolin.common.core

import androidx.lifecycle.MutableLiveData

/**
 * App-wide channels: one MutableLiveData per key, created on first use.
 */
class LiveDataBus private constructor() {
    private val bus = HashMap<String, MutableLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T?> {
        return bus.getOrPut(key) { MutableLiveData() } as MutableLiveData<T?>
    }

    companion object {
        private val INSTANCE = LiveDataBus()

        @JvmStatic
        fun getInstance(): LiveDataBus = INSTANCE
    }
}
