/*
 * Keeps a process-wide registry of keyed event channels. with looks up or creates a channel under
 * a lock. Each channel counts its setValue calls, and an observer records that count when it
 * registers. It then passes on only the values set after that point, so a channel's current value
 * is never replayed to a new observer.
 */
package com.fenvolin.common.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * App-wide channels: one MutableLiveData per key, created on first use. An observer gets the
 * values set after it began to observe, not the one a channel already held, so an event such as
 * LOGOUT reaches the screens open at the time and not the ones opened later.
 */
class LiveDataBus private constructor() {
    private val bus = HashMap<String, BusLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T?> {
        // One key always yields the same channel whatever type is asked for, so all callers of a
        // key must agree on its type.
        return bus.getOrPut(key) { BusLiveData() } as MutableLiveData<T?>
    }

    private class BusLiveData<T> : MutableLiveData<T>() {
        private var version = 0
        private val wrappers = HashMap<Observer<in T>, Observer<T>>()

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val start = version
            // LiveData hands its current value to a newly active observer at once, but version
            // still equals start then, so that delivery is dropped. After one more setValue,
            // version is start plus 1 and values pass.
            super.observe(owner) { if (version > start) observer.onChanged(it) }
        }

        override fun observeForever(observer: Observer<in T>) {
            val start = version
            val wrapper = Observer<T> { if (version > start) observer.onChanged(it) }
            // The wrapper is stored so that removeObserver can find the object that was actually
            // registered.
            wrappers[observer] = wrapper
            super.observeForever(wrapper)
        }

        override fun removeObserver(observer: Observer<in T>) {
            // Falls back to the observer itself when no wrapper was stored for it.
            val registered: Observer<in T> = wrappers.remove(observer) ?: observer
            super.removeObserver(registered)
        }
    }

    companion object {
        private val INSTANCE = LiveDataBus()

        @JvmStatic
        fun getInstance(): LiveDataBus = INSTANCE
    }
}
