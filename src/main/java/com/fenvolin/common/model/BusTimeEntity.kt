/*
 * Moshi generates a JSON adapter for this bus line record, which holds up and down lists with an
 * index for each, plus city, line code and time.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BusTimeEntity(
    val cityCode: String,
    val down: MutableList<Down>,
    val downIdx: Int,
    val lineCode: String,
    val time: String,
    val up: MutableList<Up>,
    val upIdx: Int
)
