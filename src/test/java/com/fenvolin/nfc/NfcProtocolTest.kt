/*
 * Checks the exact bytes the APDU builder produces and how the response parser reads StandInCard's
 * answers. No Robolectric runner is needed because only byte arrays are involved. ask turns a hex
 * command into bytes and sends it straight to the card's transceive, so each parse call reads what
 * a phone's IsoDep exchange would have returned.
 */
package com.fenvolin.nfc

import app.card.parse.ApduBuilder
import app.card.parse.CardResponseParser
import app.card.parse.TransactionRecord
import com.zt.publicmodule.core.util.convert.HexUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.card.StandInCard

/** The APDUs the app builds and how it reads a type 1 card's answers (the stand-in card's, as a phone would get them). */
class NfcProtocolTest {
    private val apdu = ApduBuilder.INSTANCE
    private val card = StandInCard.sample()

    private fun ask(command: String) = card.transceive(apdu.fromHexString(command))

    @Test
    fun loadCommandsCarryAmountTerminalDateAndMac() {
        // The amount is 2000 fen, padded to eight hex digits. The load-init test below computes
        // MAC1 over the same amount and terminal, so this command must match to the byte.
        assertEquals("805000020B01000007D009710000000110", apdu.toHexString(apdu.buildPurchaseCommand(HexUtil.padLeft(HexUtil.toHexString(2000), 8), "097100000001")))
        assertEquals("805200000B20240101120000A1B2C3D404", apdu.toHexString(apdu.buildCreditCommand("20240101120000", "A1B2C3D4")))
        assertEquals("00B207CC00", apdu.toHexString(apdu.buildReadRecordCommand(25, 7)))
    }

    @Test
    fun cardFilesBalanceAndRecordsReadAsTheScreensShowThem() {
        val info = CardResponseParser()
        // Each parse returns a Boolean for whether it could read the answer, so all four must be
        // true before the fields are compared.
        assertTrue(info.parseCardInfo5(ask("00B0850000")) && info.parseCardInfo15(ask("00B0950000")) && info.parseCardInfo17(ask("00B0970000")))
        assertTrue(info.parseCardBalance(ask("805C000204")))
        assertEquals(listOf("01", card.cardNo, "97100000", "8630", "01"), listOf(info.validFlag, info.cardNo, info.issuerCode, info.cityCode, info.cardName))
        // 1250 fen is the 12.50 the balance screen shows.
        assertEquals(1250L, info.balance)
        val ride = TransactionRecord().apply { parseRecord(ask("00B201C400")) }
        // The record's price is 200 fen, which the balance screen shows as -2.00.
        assertEquals("消费" to 200L, ride.typeName to ride.price)
    }

    @Test
    fun loadInitAnswerGivesBalanceCounterRandomAndMac1() {
        val init = CardResponseParser()
        assertTrue(init.parseCardLoadInit(ask("805000020B01000007D009710000000110")))
        // The balance before the load (1250) and the counter (1) come back as hex and are
        // converted before they are compared.
        assertEquals(1250L to 1L, HexUtil.hexToDecimal(init.cardLeft) to HexUtil.hexToDecimal(init.cardIndex))
        // MAC1 must equal StandInCard.mac computed over init.domNo and the fields of the command
        // sent, so changing how the builder writes any of them breaks this.
        assertEquals(StandInCard.mac("MAC1", init.domNo, "0001", "000004E2", "000007D0", "097100000001"), init.mac1)
        val tac = CardResponseParser()
        // The credit command carries a MAC2 computed the same way, so the card accepts it and
        // answers a TAC of 8 hex characters.
        assertTrue(tac.parseCardHead(ask("805200000B20240101120000" + StandInCard.mac("MAC2", init.domNo, "0001", "000007D0", "097100000001", "20240101120000") + "04")))
        assertEquals(8, tac.tac.length)
    }
}
