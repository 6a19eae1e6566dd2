/*
 * Holds one template message: an integer index plus two non-null text values.
 */
package com.fenvolin.common.core

data class TemplateMessageDto(
    val index: Int,
    val context: String,
    val enContext: String
)
