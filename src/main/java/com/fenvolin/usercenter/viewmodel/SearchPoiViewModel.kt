/*
 * Each searchPoi call either answers at once with an empty list or starts its own asynchronous
 * search and publishes that answer to poiItems.
 */
package com.fenvolin.usercenter.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.manager.LocationManager

/** Places whose names match a keyword, in the current city. */
class SearchPoiViewModel(application: Application) : BaseViewModel(application) {

    val poiItems = MutableLiveData<List<PoiItem>>()

    fun searchPoi(keyword: String) {
        // Blank input such as "  " clears the list at once and starts no search.
        if (keyword.isBlank()) {
            poiItems.value = emptyList()
            return
        }
        val search = PoiSearch(mApplication, PoiSearch.Query(keyword, "", LocationManager.mLocationInfo?.cityCode ?: ""))
        search.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                // Observers always get a list, empty when the result is null. When calls overlap,
                // the last answer to arrive is shown, whatever its keyword.
                poiItems.value = result?.pois ?: emptyList()
            }

            override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {}
        })
        search.searchPOIAsyn()
    }
}
