/*
 * Wraps an item of any type with the itemType that a multi-type list adapter uses to choose a
 * layout.
 */
package com.fenvolin.common.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class BaseMultiItemEntity<T>(override val itemType: Int, val item: T) : MultiItemEntity
