/*
 * Receives the messages that SafelyHandler delivers on the main thread.
 */
package com.fenvolin.common.core

import android.os.Message

interface IHandleMessage {
    fun handleMessage(msg: Message)
}
