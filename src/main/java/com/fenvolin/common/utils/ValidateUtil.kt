/*
 * Checks and masks mainland phone numbers. The check matches the whole text against a regex, and
 * the mask looks only at the length.
 */
package com.fenvolin.common.utils

object ValidateUtil {
    private val PHONE = Regex("^1[3-9]\\d{9}$")

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    fun isPhone(text: CharSequence?): Boolean = text != null && PHONE.matches(text)

    /** Hides the middle four digits, e.g. 13812345678 becomes 138****5678. */
    fun mobileEncrypt(mobile: String): String =
        if (mobile.length == 11) mobile.substring(0, 3) + "****" + mobile.substring(7) else mobile
}
