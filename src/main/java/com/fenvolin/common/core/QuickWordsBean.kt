/*
 * Pairs an untyped appKey with a list of template messages.
 */
package com.fenvolin.common.core

data class QuickWordsBean(
    val appKey: Any,
    val templateMessageDtos: List<TemplateMessageDto>
)
