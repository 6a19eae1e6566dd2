/*
 * Holds one notice record as eighteen nullable, mutable String properties, so times, sort order
 * and status stay as unparsed text.
 */
package com.fenvolin.common.core

/**
 * Generated equality, hashing and copy cover every field.
 */
data class HomeNoticeBean(
    var action: String?,
    var author: String?,
    var channel: String?,
    var createBy: String?,
    var createTime: String?,
    var id: String?,
    var imgUrl: String?,
    var linkType: String?,
    var linkUrl: String?,
    var noticeSort: String?,
    var noticeType: String?,
    var offlineTime: String?,
    var onlineTime: String?,
    var position: String?,
    var remark: String?,
    var rule: String?,
    var status: String?,
    var title: String?
)
