/*
 * All fields start null, so omitted keys stay null. id is a Double, so a JSON 12 reads as 12.0.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonClass

/**
 * A mini program the server lists for the app.
 */
@JsonClass(generateAdapter = true)
class UniappInfo {
    var appId: String? = null
    var appKey: String? = null
    var createTime: String? = null
    var detailUrl: String? = null
    var enable: String? = null
    var id: Double? = null
    var mode: String? = null
    var updateTime: String? = null
    var versionCode: String? = null
}
