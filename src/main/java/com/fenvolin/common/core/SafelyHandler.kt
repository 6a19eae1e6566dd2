/*
 * Delivers main-looper messages to an IHandleMessage that is held weakly.
 */
package com.fenvolin.common.core

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

/**
 * Main-thread handler that holds its owner weakly, so a pending message does not keep a finished
 * screen alive.
 */
class SafelyHandler(owner: IHandleMessage) : Handler(Looper.getMainLooper()) {
    private val ownerRef = WeakReference(owner)

    override fun handleMessage(msg: Message) {
        // Once the owner has been collected, its messages are dropped without notice.
        ownerRef.get()?.handleMessage(msg)
    }
}
