/*
 * Encrypts a string such as an order number with an RSA public key through RSACoder. The input is
 * turned into UTF-8 bytes, encrypted, and the ciphertext is returned as Base64 text.
 */
package app.soltaria.util

import android.text.TextUtils
import android.util.Base64

import com.fenvolin.common.utils.encrypt.RSACoder

object RsaEncryptor {
    // Returns the Base64 RSA ciphertext, or an empty string for empty input or on failure
    fun encrypt(orderNo: String?, publicKey: String?): String {
        var encryptedOrderNo = ""
        try {
            if (!TextUtils.isEmpty(orderNo)) {
                val sb = StringBuilder(orderNo)
                val str = sb.toString()

                // Base64.DEFAULT inserts line breaks, so long ciphertexts may contain newlines.
                encryptedOrderNo = Base64.encodeToString(
                    RSACoder.encryptByPublicKey(
                        str.toByteArray(charset("UTF-8")),
                        publicKey
                    ), Base64.DEFAULT
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encryptedOrderNo
    }
}
