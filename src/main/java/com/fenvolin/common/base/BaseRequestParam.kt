/*
 * addCommonParamWithMap copies the caller's map, then sets timeRequest to the current epoch
 * milliseconds as a string and deviceId from CacheDataUtil. These overwrite caller entries of the
 * same name, and the caller's map is left unchanged.
 */
package com.fenvolin.common.base

import com.fenvolin.common.utils.CacheDataUtil

/**
 * Body of a request: the caller's fields plus the ones every request carries beside what
 * ParameterInterceptor adds.
 */
class BaseRequestParam {

    fun addCommonParamWithMap(params: Map<String, Any> = emptyMap()): MutableMap<String, Any> {
        val map = HashMap<String, Any>(params)
        map["timeRequest"] = System.currentTimeMillis().toString()
        map["deviceId"] = CacheDataUtil.deviceID
        return map
    }
}
