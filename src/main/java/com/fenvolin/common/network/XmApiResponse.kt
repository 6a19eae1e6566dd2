/*
 * Generic envelope for gateway replies: result code, count and message as nullable strings plus a
 * typed body, each mapped to the same JSON name.
 */
package com.fenvolin.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class XmApiResponse<T> {

    @Json(name = "resultCode")
    var resultCode: String? = null

    @Json(name = "resultCount")
    var resultCount:String? = null

    @Json(name = "resultMsg")
    var resultMsg: String? = null

    @Json(name = "body")
    var body: T? = null

    override fun toString(): String {
        return "ApiGatewayResponse(resultCode=$resultCode, resultMsg=$resultMsg, data=$body)"
    }
}
