/*
 * initMap must run once the map exists. It installs the camera listener, then either centres the
 * camera on the stored coordinates or searches at the camera's current target. Each search puts
 * its first result into selectedPoi and pickInfo, which ActivityChangeLocationBindingImpl shows.
 */
package com.fenvolin.usercenter.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.manager.LocationManager
import com.fenvolin.usercenter.model.MapPickLocationInfo

/**
 * The place under the map's centre: each time the map stops moving, the nearest place around the
 * centre becomes the one the screen can set as the current location.
 */
class ChangeLocationViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set together with pickInfo from the same result, so the two always describe the same place.
     */
    var selectedPoi: PoiItem? = null

    val pickInfo = MutableLiveData<MapPickLocationInfo>()

    fun initMap(map: AMap) {
        map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition) {}

            override fun onCameraChangeFinish(position: CameraPosition) {
                searchAround(position.target)
            }
        })
        // A latitude of exactly 0.0 takes the else branch. Otherwise no search starts here, and
        // the search is left to the listener above.
        if (LocationManager.mLatitude != 0.0) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(LocationManager.mLatitude, LocationManager.mLongitude), 16f))
        } else {
            searchAround(map.cameraPosition.target)
        }
    }

    private fun searchAround(target: LatLng) {
        val search = PoiSearch(mApplication, PoiSearch.Query("", "", ""))
        search.setBound(PoiSearch.SearchBound(LatLonPoint(target.latitude, target.longitude), 1000))
        search.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                // A null result, null list or empty list returns without touching selectedPoi or
                // pickInfo, so the previous pick stays. rCode itself is not checked.
                val poi = result?.pois?.firstOrNull() ?: return
                selectedPoi = poi
                // Because setValue is used, this callback must run on the main thread. When
                // searches overlap, the last answer to arrive wins.
                pickInfo.value = MapPickLocationInfo("将此处设为当前位置：", poi.title, poi.snippet, "设为当前位置")
            }

            override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {}
        })
        search.searchPOIAsyn()
    }
}
