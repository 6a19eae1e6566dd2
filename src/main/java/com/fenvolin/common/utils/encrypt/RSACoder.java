/*
 * Encrypts bytes with a server's public key. The key arrives as Base64 text of an X.509 encoding,
 * is decoded again on every call and is used once with a new cipher. Errors reach the caller as
 * checked exceptions.
 */
package com.fenvolin.common.utils.encrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a server's public key. The cipher is the one Android gives for "RSA" (no padding),
 * so the same value always encrypts the same.
 */
public final class RSACoder {
    private RSACoder() {
    }

    /** Encrypts data with the Base64 X.509 public key. */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
