/*
 * Encrypts text with AES. On each call it reads the hex key from a string resource through BaseApp
 * and builds a new Cipher, so calls share no state. Any failure, such as a malformed key or a key
 * of the wrong length, is rethrown unchecked as an IllegalStateException that wraps the cause.
 */
package com.fenvolin.common.utils.encrypt;

import android.util.Base64;

import com.fenvolin.common.base.BaseApp;
import com.fenvolin.xining.R;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS#5 padding) under the key the setting nfc_aes_key gives in hex. */
public final class AesUtils {
    private AesUtils() {
    }

    /** The UTF-8 bytes of text, encrypted and Base64-encoded on one line. */
    public static String encryptToBase64(String text) {
        try {
            byte[] key = Utils.hexStringToBytes(BaseApp.appContext.getString(R.string.nfc_aes_key));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
