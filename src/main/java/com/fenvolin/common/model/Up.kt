/*
 * Immutable pair of required strings, Memo and SendTime, for JSON decoding.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Up(
        val `Memo`: String,
        val `SendTime`: String
)
