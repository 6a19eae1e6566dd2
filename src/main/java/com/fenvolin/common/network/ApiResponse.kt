package com.fenvolin.common.network

import j.s.a.e_2
import j.s.a.g_2

/**
 * 服务端 全网返回 作为具体接口返回的 里面的节点
 */
@g_2(generateAdapter = true)
class ApiResponse<T> {

    @g_2(generateAdapter = true)
    class Msg {
        @e_2(name = "code")
        var code: String? = null

        @e_2(name = "message")
        var message: String? = null
    }

    @e_2(name = "msg")
    var msg: Msg? = null

    @e_2(name = "success")
    var success: Boolean = false


    @e_2(name = "data")
    var data: T? = null


    override fun toString(): String {
        return "ApiGatewayResponse(msg=$msg, success=$success, data=$data)"
    }
}
