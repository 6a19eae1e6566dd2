/*
 * Encrypts a string with an RSA public key through RSACoder and returns the ciphertext as Base64
 * text. It falls back to an empty string when the input is null or empty, or when encryption
 * throws.
 */
package app.map.util

import android.text.TextUtils
import android.util.Base64
import com.fenvolin.common.utils.encrypt.RSACoder

/**
 * RSA Base64编码算法
 */
object RsaStringEncryptor {

        /**
         * 使用公钥加密
         *
         * @param data      原始字符串
         * @param publicKey 公钥
         * @return 加密后二进制数据的 Base64 编码字符串，失败或输入为空时返回空字符串
         */
        fun encryptWithPublicKey(data: String?, publicKey: String?): String {
            var result = ""
            if (!TextUtils.isEmpty(data)) {
                val stringBuilder = StringBuilder(data)
                try {
                    val bytes = RSACoder.encryptByPublicKey(stringBuilder.toString().toByteArray(), publicKey)
                    // Base64.DEFAULT breaks long output into lines and ends it with a newline, so
                    // callers receive multi-line text.
                    result = Base64.encodeToString(bytes, Base64.DEFAULT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return result
        }

}
