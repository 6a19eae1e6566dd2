/*
 * Encrypts a string with AES and returns the ciphertext as URL-safe Base64 text on one line.
 */
package com.fenvolin.common.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts what the user center sends in place of the login name (AES/ECB/PKCS5, URL-safe Base64
 * without line breaks). The app's key is not in the tree: this build uses a placeholder key.
 */
object AES {
    private const val KEY = "YOUR_AES_KEY_16B"

    fun encryptToAESSafe(content: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The key comes from the string's bytes. AES accepts only 16, 24 or 32 bytes; any other
        // length makes init throw InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"))
        // PKCS5 padding fills out whole 16-byte blocks, so 5 bytes of content become 16 and 16
        // bytes become 32 before the Base64 step.
        return Base64.encodeToString(cipher.doFinal(content.toByteArray()), Base64.URL_SAFE or Base64.NO_WRAP)
    }
}
