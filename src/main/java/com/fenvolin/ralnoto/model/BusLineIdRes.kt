/*
 * Moshi-readable, Serializable holder for one nullable realLineId string.
 */
package com.fenvolin.ralnoto.model

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class BusLineIdRes : Serializable {
    var realLineId: String? = null
}
