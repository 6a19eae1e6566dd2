/*
 * Holds version and update fields that default to 0 or null when not set, and reports a forced
 * upgrade only when forceUpdate is exactly 1, so null and 0 both mean no.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CheckVersionResponse {

    var version: Int? = 0

    /**
     * 旧版本状态
     */
    var oldVersionStatus: Int? = 0

    /**
     * 强制升级
     * 0 否
     * 1 是
     */
    var forceUpdate: Int? = 0

    /**
     * 提示升级
     */
    var promptUpdate: Int? = 0

    /**
     * 状态
     */
    var state: Int? = 0


    /**
     * 拓展版本序号
     */
    var extVersion: String? = null


    /**
     * 下载地址
     */
    var url: String? = null

    /**
     * 版本更新信息
     */
    var message: String? = null

    /**
     * 是否强制升级
     */
    fun asForceUpdate(): Boolean {
        return forceUpdate == 1
    }

}
