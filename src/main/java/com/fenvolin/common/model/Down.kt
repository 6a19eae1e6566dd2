/*
 * Holds a required memo and send time as strings, with a Moshi adapter generated for it.
 */
package com.fenvolin.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Down(
    val Memo: String,
    val SendTime: String
)
