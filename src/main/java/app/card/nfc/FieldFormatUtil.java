/*
 * Hex-encodes text for card fields: "A" becomes "41", and a common Chinese character, three UTF-8
 * bytes long, becomes six hex characters.
 */
package app.card.nfc;

import java.nio.charset.StandardCharsets;

public final class FieldFormatUtil {
    private FieldFormatUtil() {
    }

    /** The UTF-8 bytes of a string as upper-case hex, two characters a byte. */
    public static String stringToHexString(String s) {
        return NfcUtils.bytesToHex(s.getBytes(StandardCharsets.UTF_8));
    }
}
