/*
 * Loads bus stations near a coordinate from the bus API and publishes them through two LiveData
 * streams: one with the raw NorleVia list and one with display-ready NearStationData sorted by
 * distance. refreshNearbyStations gets a location fix from LocationManager and passes it to
 * fetchNearbyStations, whose response goes through convertNearStations before being posted.
 * fetchNorleViaLines calls the same endpoint but posts the response unchanged. An empty response,
 * a failed request or a location error posts null rather than an empty list, so observers must
 * treat null as nothing to show.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.network.api.BusApi
import app.soltaria.util.GeoDistance
import app.soltaria.util.LineNamesFormatter
import com.fenvolin.soltaria.model.NorleVia
import com.fenvolin.soltaria.model.NearStationData
import com.fenvolin.soltaria.model.StationLineInfo
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.constants.AppConfig
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.manager.LocationManager
import com.fenvolin.common.model.LocationInfo
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.fenvolin.common.utils.ToastUtil

class NorleViaViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    private val apiService: BusApi = ApiClient.instance!!.get(BusApi::class)

    private val nearStationLiveData = MutableLiveData<List<NearStationData>>()
    private val norleViaLiveData = MutableLiveData<List<NorleVia>>()

    fun getNorleViaLiveData():MutableLiveData<List<NorleVia>>{
        return norleViaLiveData
    }

    fun getNearStationLiveData(): MutableLiveData<List<NearStationData>> {
        return nearStationLiveData
    }

    fun fetchNearbyStations(latitude: Double, longitude: Double) {
        val params: MutableMap<String, Any> = mutableMapOf(
            "latitude" to latitude,
            "longitude" to longitude
        )
        // In debug builds the caller's coordinates are replaced with fixed values, so the nearby
        // results no longer depend on where the device is.
        if (AppConfig.IS_DEBUG) {
            //用于测试，西宁的坐标
            params["latitude"] = 36.62
            params["longitude"] = 101.78
        }
        val observable = apiService.fetchNearbyStations(
            BaseRequestParam().addCommonParamWithMap(params)
        )
            .compose(NetworkScheduler.compose())
        // A null response and an empty list both post null, and so does the error callback, which
        // ignores both error strings. The UI therefore cannot tell no stations from a failed
        // request.
        subscribeData(observable, this, { data: List<NorleVia>? ->
            if (data == null || data.isEmpty()) {
                nearStationLiveData.value = null
            } else {
                nearStationLiveData.value = convertNearStations(data)
            }
        }, { _: String, _: String ->
            nearStationLiveData.value = null
        })
    }


    /**
     * Calls the same nearby-stations endpoint without the debug override. It posts the NorleVia
     * objects as they arrive, for observers that need the raw data.
     */
    fun fetchNorleViaLines(latitude: Double, longitude: Double) {
        val params: MutableMap<String, Any> = mutableMapOf(
            "latitude" to latitude,
            "longitude" to longitude
        )
        val observable = apiService.fetchNearbyStations(
            BaseRequestParam().addCommonParamWithMap(params)
        )
            .compose(NetworkScheduler.compose())
        subscribeData(observable, this, { data: List<NorleVia>? ->
            if (data == null || data.isEmpty()) {
                norleViaLiveData.value = null
            } else {
                norleViaLiveData.value = data
            }
        }, {_,_ ->
            norleViaLiveData.value = null
        })
    }

    /**
     * Builds a NearStationData for each raw station, with a summary string of line names, a copied
     * per-line list and its distance from the stored device position. It then returns the list
     * sorted nearest first.
     */
    private fun convertNearStations(nearStations: List<NorleVia>): ArrayList<NearStationData> {
        val nearStationDataList = ArrayList<NearStationData>()
        for(nearStation in nearStations){
            // Each station must carry a non-null stationLines, because the !! assertion throws
            // otherwise.
            val stationLines = nearStation.stationLines!!
            // When the station has lines, their names are joined into one summary string. When it
            // has none, a fixed prompt text is shown in their place.
            var lines = if (stationLines.isNotEmpty()) {
                LineNamesFormatter.instance.joinLineNames(stationLines)
            } else {
                "点击查看线路信息"
            }
            // Each line is copied field by field, so both directions keep their line id, next
            // stop, end stop and stop count, along with earlyHour and lastHour.
            val stationLineInfoDataList = ArrayList<StationLineInfo>()
            for (item in stationLines) {
                val stationLineInfoData = StationLineInfo()
                stationLineInfoData.earlyHour = item.earlyHour
                stationLineInfoData.lastHour = item.lastHour
                stationLineInfoData.lineName = item.lineName
                stationLineInfoData.negativeEndStationName = item.negativeEndStationName
                stationLineInfoData.negativeLineId = item.negativeLineId
                stationLineInfoData.negativeNextStationName = item.negativeNextStationName
                stationLineInfoData.negativeStopsFromCurrentStation = item.negativeStopsFromCurrentStation
                stationLineInfoData.positiveEndStationName = item.positiveEndStationName
                stationLineInfoData.positiveLineId = item.positiveLineId
                stationLineInfoData.positiveNextStationName = item.positiveNextStationName
                stationLineInfoData.positiveStopsFromCurrentStation = item.positiveStopsFromCurrentStation
                stationLineInfoDataList.add(stationLineInfoData)
            }
            // Distance is measured from LocationManager's stored mLongitude and mLatitude, not
            // from the fetch coordinates, and both points are passed longitude first. In debug
            // builds the stations come from the test coordinates, while the distance still uses
            // the device position.
            val dist =  GeoDistance.instance.distanceMeters(LocationManager.mLongitude, LocationManager.mLatitude,
                                                            nearStation.longitude,nearStation.latitude)
            val nearStationData = NearStationData()
            nearStationData.stationLineInfoDataList = stationLineInfoDataList
            nearStationData.lines = lines
            nearStationData.distance = dist
            nearStationData.stationName = nearStation.stationName
            nearStationData.stationId = nearStation.stationId
            nearStationData.latitude = nearStation.latitude
            nearStationData.longitude = nearStation.longitude
            nearStationDataList.add(nearStationData)
        }
        // Sorts in ascending distance, nearest first. sortWith is stable, so stations that the
        // comparator treats as equal keep the server's order.
        nearStationDataList.sortWith(DistanceComparator.DISTANCE_COMPARATOR)
        return nearStationDataList
    }

    /**
     * Reloads the nearby stations from a fresh fix. If LocationManager has no instance, or the fix
     * arrives as a null location, nothing is posted and the old list stays.
     */
    fun refreshNearbyStations(isRefresh: Boolean) {
        val instance = LocationManager.getInstance()
        if (instance != null) {
            instance.startLocation {
                locationSuccess { location: LocationInfo? ->
                    if (location != null) {
                        fetchNearbyStations(location.latitude, location.longitude)
                    }
                }
                // Shows a toast asking the user to check location permission and clears the
                // station list to null.
                locationError { errorCode: Int, errorInfo: String? ->
                    ToastUtil.showShort("未获取到您的位置，请检查是否开启定位权限哦")
                    nearStationLiveData.value = null
                }
            }
        }
    }

    private class DistanceComparator : Comparator<NearStationData> {
        /**
         * The difference is truncated with toInt, so any gap of less than one unit counts as
         * equal. For example, 12.7 against 12.2 gives 0.5, which becomes 0.
         */
        override fun compare(n1: NearStationData, n2: NearStationData): Int {
            return (n1.distance - n2.distance).toInt()
        }

        companion object {
            val DISTANCE_COMPARATOR: DistanceComparator = DistanceComparator()
        }
    }
}
