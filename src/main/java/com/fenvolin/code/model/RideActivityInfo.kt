package com.fenvolin.code.model

/**
 * 乘车码页的乘车活动入口
 */
class RideActivityInfo(var showName: String? = null, var detailUrl: String? = null)
