/*
 * Receives NFC adapter state broadcasts and sends each of the four states to its own hook.
 * Register it with the filter from createFilter so that only adapter state changes arrive.
 * Subclasses override onNfcOn or onNfcOff to react to those states.
 */
package com.fenvolin.bus.nfcmodule.utils.nfcutils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.os.Build

open class NfcStatusChangeBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // ACTION_ADAPTER_STATE_CHANGED exists only from API 18, so older devices skip every
        // branch.
        if (intent.action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // If the state extra is missing, it defaults to STATE_OFF and triggers onNfcOff.
            when (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
                NfcAdapter.STATE_OFF -> onNfcOff()

                NfcAdapter.STATE_ON -> onNfcOn()

                NfcAdapter.STATE_TURNING_OFF -> onNfcTurningOff()

                NfcAdapter.STATE_TURNING_ON -> onNfcTurningOn()
            }
        }
    }

    // Hook for subclasses; does nothing by default.
    protected open fun onNfcOn() {

    }

    // Hook for subclasses; does nothing by default.
    protected open fun onNfcOff() {

    }

    protected fun onNfcTurningOn() {

    }

    protected fun onNfcTurningOff() {

    }

    companion object {

        fun createFilter(): IntentFilter {
            return IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        }
    }
}
