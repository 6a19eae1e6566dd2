/*
 * Declares a card reader that reports an integer type and reads CardInfo from an
 * NfcCardReaderManager.
 */
package com.fenvolin.bus.nfcmodule.utils.card.reader

import app.card.parse.CardInfo
import app.card.nfc.NfcCardReaderManager
import java.io.IOException

interface IReader {

    /**
     * Unlike readCard, proceed must return a non-null CardInfo.
     */
    interface Chain {
        @Throws(IOException::class)
        fun proceed(tech: NfcCardReaderManager): CardInfo
    }

    fun getType(): Int

    @Throws(IOException::class)
    fun readCard(tech: NfcCardReaderManager): CardInfo?
}
