package com.fenvolin.bus.nfcmodule.utils.card.reader

import nfc.card.model.CardInfo
import com.fenvolin.bus.nfcmodule.utils.nfcutils.NfcCardConnection
import java.io.IOException

/**
 * readCard may return null, but Chain.proceed must always return a CardInfo.
 */
interface IReader {

    interface Chain {
        @Throws(IOException::class)
        fun proceed(tech: NfcCardConnection): CardInfo
    }

    fun getType(): Int

    @Throws(IOException::class)
    fun readCard(tech: NfcCardConnection): CardInfo?
}
