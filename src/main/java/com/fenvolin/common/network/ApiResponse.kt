/*
 * Holds the envelope every endpoint answers with: a success flag, a Msg carrying code and message,
 * and a payload of endpoint-specific type T, read through the adapter Moshi codegen pairs with it.
 */
package com.fenvolin.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 服务端 全网返回 作为具体接口返回的 里面的节点
 */
@JsonClass(generateAdapter = true)
class ApiResponse<T> {

    @JsonClass(generateAdapter = true)
    class Msg {
        @Json(name = "code")
        var code: String? = null

        @Json(name = "message")
        var message: String? = null
    }

    @Json(name = "msg")
    var msg: Msg? = null

    @Json(name = "success")
    var success: Boolean = false


    @Json(name = "data")
    var data: T? = null


    override fun toString(): String {
        return "ApiGatewayResponse(msg=$msg, success=$success, data=$data)"
    }
}
