package com.fenvolin.common.model

import com.squareup.moshi.JsonClass

/**
 * A group of config blocks with its name and position.
 */
@JsonClass(generateAdapter = true)
data class ConfigBlockType(
    val programTypeName: String? = null,
    val displayPosition: Int? = null,
    val lastModifyTime: Long? = null,
    val programList: MutableList<ConfigBlock>? = null
)
