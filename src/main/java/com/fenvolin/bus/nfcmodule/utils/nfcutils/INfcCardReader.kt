/*
 * Contract for an NFC card reader with lifecycle-style hooks, a connection check, and command
 * exchanges taking string or byte input, each of which may throw IOException.
 */
package com.fenvolin.bus.nfcmodule.utils.nfcutils

import android.content.Intent
import java.io.IOException

interface INfcCardReader {
    fun onCreate(activity: Intent)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onNewIntent(intent: Intent)
    fun onDestroy()
    fun isCardConnect(): Boolean
    /**
     * sendData returns the reply as a String, while tranceive returns raw bytes.
     */
    @Throws(IOException::class)
    fun sendData(data: String): String
    @Throws(IOException::class)
    fun sendData(data: ByteArray): String
    @Throws(IOException::class)
    fun tranceive(data: String): ByteArray
    @Throws(IOException::class)
    fun tranceive(data: ByteArray): ByteArray
}
