/*
 * Moshi reads this result of opening a card. Every field is nullable and starts null, so an absent
 * key leaves it null.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SelfOpenCardResponse {
    var cardNo: String? = null
    var cardStatus: Int? = null
    var cardType: String? = null
    var channelId: String? = null
    var codeStatus: Int? = null
    var userId: String? = null
    var jalrodexAppId: String? = null
}
