/*
 * Converts the paths of the route result cached in MapUtil into plan cards and draws the plan at
 * selectedIndex on the bound AMap. bindMap must come first, because drawPath returns silently
 * without a map. Every drawn polyline and marker is kept in overlays so that the next draw can
 * remove it. bounds is rebuilt from the points converted during a draw. updateInfo runs two
 * chained requests per bus step and merges each answer into planStatus.
 */
package com.fenvolin.ralnoto.viewmodel

import android.app.Application
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.renteVo.RenteVoApi
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.model.RenteVoInfo
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.util.MapUtil

/**
 * The route detail screen's data: the plans of the last route search, the selected one drawn on
 * the map, and the live status of its bus lines (keyed by AMap line id: "realLineId", "stopNo" of
 * the boarding stop and "soltaRiaData", the nearest bus before it).
 */
class RenteVoDetailViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    private val api: RenteVoApi = ApiClient.instance!!.createRetrofit(RenteVoApi::class)
    private val planList = MutableLiveData<ArrayList<RenteVoInfo>>()
    private val planStatus = MutableLiveData<Map<String, Map<String, Any>>>()
    private val routeLoaded = MutableLiveData<Boolean>()
    private var aMap: AMap? = null
    /**
     * Holds only Marker and Polyline objects; drawPath casts anything that is not a Marker to
     * Polyline.
     */
    private val overlays = ArrayList<Any>()
    private var bounds = LatLngBounds.builder()

    /**
     * Index into the cached paths; loadPlans draws this one, and an index past the end draws
     * nothing.
     */
    var selectedIndex = 0

    fun planListData(): LiveData<ArrayList<RenteVoInfo>> = planList

    fun planStatusData(): LiveData<Map<String, Map<String, Any>>> = planStatus

    fun routeLoadedData(): LiveData<Boolean> = routeLoaded

    fun routeResult(): BusRouteResult? = MapUtil.cachedRoute

    fun routeBounds(): LatLngBounds.Builder = bounds

    fun bindMap(map: AMap) {
        aMap = map
    }

    /** Converts the cached plans (none gives an empty list) and draws the selected one. */
    fun loadPlans() {
        val paths = routeResult()?.paths.orEmpty()
        // A conversion failure publishes an empty list and leaves the map as it was drawn before.
        MapUtil.convertPlans(paths, { plans ->
            planList.value = plans
            // The cards are published first, so observers see them even when the index has no path
            // to draw.
            paths.getOrNull(selectedIndex)?.let { drawPath(it) }
        }, { planList.value = ArrayList() })
    }

    /** Asks the live status of the plan's bus lines: the backend's id of each line, then the line's buses. */
    fun updateInfo(info: RenteVoInfo, changeTag: String = "") {
        for (step in info.steps.orEmpty()) {
            // Walks and taxi steps have no bus line and are skipped; only a step's first
            // alternative line is queried.
            val line = step.originalData?.busLines?.firstOrNull() ?: continue
            val params = BaseRequestParam().addCommonParamWithMap(mapOf("amapId" to line.busLineId))
            api.getExchangeId(params).compose(NetworkScheduler.compose()).subscribeData(this, { id ->
                val realLineId = id?.realLineId ?: return@subscribeData
                api.getLineDetail(BaseRequestParam().addCommonParamWithMap(mapOf("lineId" to realLineId)))
                    .compose(NetworkScheduler.compose()).subscribeData(this, { detail ->
                        val stop = detail?.stopDetailList?.firstOrNull { it.stopName == step.depName } ?: return@subscribeData
                        val status = hashMapOf<String, Any>("realLineId" to realLineId, "stopNo" to stop.stopNo)
                        // Keeps the nearest bus at or before the boarding stop: with the stop at 7
                        // and buses at 3, 5 and 9, the bus at 5 is kept; if none qualifies,
                        // soltaRiaData is absent.
                        detail.lineBusDtoList?.filter { it.busOrder <= stop.stopNo }?.maxByOrNull { it.busOrder }
                            ?.let { status["soltaRiaData"] = it }
                        // Replies can arrive in any order, so each builds a new map from the
                        // current value plus its own entry; a later reply for the same line id
                        // replaces the earlier one.
                        planStatus.value = planStatus.value.orEmpty() + (line.busLineId to status)
                    })
            })
        }
    }

    /** Draws a plan in place of the one drawn before: its walks, its rides and the two ends. */
    fun drawPath(path: BusPath) {
        val map = aMap ?: return
        // Removes the previous plan's overlays before clearing the list, so at most one plan stays
        // on the map.
        overlays.forEach { if (it is Marker) it.remove() else (it as Polyline).remove() }
        overlays.clear()
        bounds = LatLngBounds.builder()
        for (step in path.steps) {
            // Walks are grey and rides blue; only a step's first bus line is drawn.
            step.walk?.let { overlays.add(map.addPolyline(line(it.polyline, Color.GRAY))) }
            step.busLines.firstOrNull()?.let { overlays.add(map.addPolyline(line(it.polyline, Color.parseColor("#15AFF7")))) }
        }
        val result = routeResult()
        // The end markers also widen bounds, so the area covers both ends even where they lie
        // beyond the drawn lines.
        if (result != null) {
            overlays.add(map.addMarker(marker(result.startPos, R.drawable.icon_map_start)))
            overlays.add(map.addMarker(marker(result.targetPos, R.drawable.icon_map_end)))
        }
        // Set after every draw, even when no result was cached and no markers were added.
        routeLoaded.value = true
    }

    /**
     * Every conversion widens bounds as a side effect; this is how the area of the drawn plan is
     * collected.
     */
    private fun latLng(point: LatLonPoint): LatLng = LatLng(point.latitude, point.longitude).also { bounds.include(it) }

    private fun line(points: List<LatLonPoint>, color: Int) = PolylineOptions().addAll(points.map { latLng(it) }).color(color).width(12f)

    private fun marker(point: LatLonPoint, icon: Int) =
        MarkerOptions().position(latLng(point)).icon(BitmapDescriptorFactory.fromResource(icon))
}
