/*
 * Callback for card connection changes and coded error reports.
 */
package com.fenvolin.bus.nfcmodule.utils.nfcutils

interface CardOperatorListener {
    fun onCardConnected(connected: Boolean)

    fun onException(errorCode: Int, errorMsg: String)
}
