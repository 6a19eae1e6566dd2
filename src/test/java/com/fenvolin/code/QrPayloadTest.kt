/*
 * Pins the ride QR payload format through the real builder and encoder classes: the check byte,
 * the fixed 32-byte custom content, and a round trip through a generated QR bitmap read back with
 * CodeTestSupport.
 */
package com.fenvolin.code

import app.qrcode.HexChecksum
import app.qrcode.HexConverter
import app.qrcode.PayCodeBuilder
import app.qrcode.QrCodeGenerator
import com.fenvolin.xining.AppTestSupport
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the ride QR payload: the CRC-8 check byte, the signed custom content, the QR bytes. */
@RunWith(RobolectricTestRunner::class)
class QrPayloadTest {
    @get:Rule
    val app = AppTestSupport.rule()

    @Test
    fun checksumIsCrc8WithPolynomial07() {
        assertEquals("f4", HexChecksum.checksum("313233343536373839"))
        assertEquals("00", HexChecksum.checksum(""))
    }

    @Test
    fun customContentIsVersionLengthChecksumFieldsPaddedTo32Bytes() {
        val code = PayCodeBuilder.instance.buildCode(1, 1, 1)
        // Two header bytes, one check byte, six field bytes and 23 zero bytes make 32 bytes, which
        // is 64 hex chars.
        assertEquals("0207" + "90" + "010108010000" + "00".repeat(23), code)
        assertEquals(64, code.length)
    }

    @Test
    fun qrHoldsTheBytesOfTheHexRidingCode() {
        // Bytes such as FF and 80 lie above 0x7F, so the round trip only holds if each byte stays
        // one Latin-1 char.
        val hex = "0275313233" + "65A1B2C3" + "FF00807F"
        val content = HexConverter.bytesToLatin1String(HexConverter.hexStringToBytes(hex))
        val bitmap = QrCodeGenerator.createQrBitmap(content, 300, 300, null, 5)
        assertArrayEquals(HexChecksum.hexToBytes(hex), CodeTestSupport.decodeQr(bitmap))
    }
}
