/*
 * Holds a new user's login name, nickname and creation time, each defaulting to empty.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class NewUserInfo : Serializable {
    var loginName: String? = ""
    var nickName: String? = ""
    var createTime: String? = ""
}
