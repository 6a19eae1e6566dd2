/*
 * Captcha response holding an image string and its uuid, parsed by a generated Moshi adapter.
 */
package com.fenvolin.usercenter.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CaptchaImageData {
    @Json(name = "img")
    var img: String? = null

    @Json(name = "uuid")
    var uuid: String? = null
}
