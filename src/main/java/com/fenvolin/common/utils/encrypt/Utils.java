/*
 * Decodes hex text to bytes with Bouncy Castle, for the key and data handling of the encryption
 * helpers.
 */
package com.fenvolin.common.utils.encrypt;

import org.bouncycastle.util.encoders.Hex;

public final class Utils {
    private Utils() {
    }

    /** Bytes of a hex string (upper or lower case, even length). */
    public static byte[] hexStringToBytes(String hex) {
        return Hex.decode(hex);
    }
}
