/*
 * Callback receiving card connection changes and NFC adapter status notifications.
 */
package com.fenvolin.bus.nfcmodule.utils.nfcutils

interface CardReaderHandler {

    fun onCardConnected(connected: Boolean)

    fun onNfcNotEnable()

    fun onNfcNotExit()
}
