/*
 * Describes an empty-state view's image and title, defaulting to the common empty icon and a "no
 * data yet" text.
 */
package com.fenvolin.common.model

import com.fenvolin.common.R

data class EmptyViewInfo(
    val imageResId: Int = R.drawable.common_icon_empty,
    val emptyTitle: String = "暂无数据"
)
