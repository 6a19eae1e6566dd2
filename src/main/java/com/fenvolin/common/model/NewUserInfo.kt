package com.fenvolin.common.model

import j.s.a.g_2

import java.io.Serializable

@g_2(generateAdapter = true)
class NewUserInfo : Serializable {
    /**
     * Defaults are empty strings, not null, though the types allow null.
     */
    var loginName: String? = ""
    var nickName: String? = ""
    var createTime: String? = ""
}
