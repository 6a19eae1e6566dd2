package com.fenvolin.usercenter.model

/**
 * 提示定点地址信息
 */

data class MapPickLocationInfo(
    var tips: String = "将此处设为终点：",
    var title: String = "",
    var detail: String = "",
    var buttonText: String = "设为终点"
)
