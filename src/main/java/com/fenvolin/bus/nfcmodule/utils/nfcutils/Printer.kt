/*
 * Log sink that prints a message at a level, optionally with an exception.
 */
package com.fenvolin.bus.nfcmodule.utils.nfcutils

interface Printer {
    fun println(level: String, msg: String)
    fun println(level: String, msg: String, throwable: Exception)
}
