/*
 * Wraps places for a list view, copying the given list into a new mutable list so that edits leave
 * the caller's list alone.
 */
package com.fenvolin.ralnoto.model

import com.amap.api.services.core.PoiItem

/**
 * A list of places to show: places picked before (isHistory) or found by a search. A null list
 * shows nothing.
 */
class PoiListModel(val isHistory: Boolean = false, poiList: List<PoiItem>?) {
    val data: MutableList<PoiItem>? = poiList?.toMutableList()
}
