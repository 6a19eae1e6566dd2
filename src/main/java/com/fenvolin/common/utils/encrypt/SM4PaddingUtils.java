/*
 * Encrypts hex-coded data with Bouncy Castle's SM4 engine. The key and the data are decoded from
 * hex and run through a padded block cipher in one pass, and the result is encoded back to hex.
 */
package com.fenvolin.common.utils.encrypt;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

/** SM4 in ECB mode with PKCS#7 padding, on hex strings. */
public final class SM4PaddingUtils {
    private SM4PaddingUtils() {
    }

    /** Encrypts the bytes dataHex stands for with the 16-byte key keyHex; the answer is upper-case hex. */
    public static String encryptData_ECB(String keyHex, String dataHex) {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(true, new KeyParameter(Utils.hexStringToBytes(keyHex)));
        byte[] in = Utils.hexStringToBytes(dataHex);
        // PKCS#7 always adds padding, so 16 input bytes give 32 output bytes and 5 input bytes
        // give 16.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int length = cipher.processBytes(in, 0, in.length, out, 0);
        try {
            // doFinal writes the padded last block after the bytes that processBytes has already
            // placed.
            cipher.doFinal(out, length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return Hex.toHexString(out).toUpperCase();
    }
}
