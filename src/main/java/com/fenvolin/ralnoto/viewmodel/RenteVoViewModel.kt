/*
 * Drives a bus-route planning screen: it holds the start and end places as LiveData, runs
 * asynchronous POI keyword searches and bus-route searches, and posts their results back to
 * observers. Each picker path (selectPoi, applyPickedPoi, setEndLocation, locateCurrent,
 * restoreTravelHistory) sets one or both ends and then calls queryBusRoute, which searches only
 * when both ends are set. onBusRouteSearched turns the returned paths into plans through
 * MapUtil.convertPlans and publishes them in planResults. A non-empty route result is saved as
 * travel history, and picked POIs are saved as search history, both through PlanHistoryDatabase
 * inside launch. The last route result is kept so openRouteDetail can cache it and navigate.
 */
package com.fenvolin.ralnoto.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import app.ralnoto.history.dao.TravelHistoryDao
import com.fenvolin.ralnoto.db.PlanHistoryDatabase
import com.fenvolin.common.model.RenteVoInfo
import com.fenvolin.ralnoto.model.RenteVoStrategy
import com.fenvolin.ralnoto.model.PoiListModel
import com.fenvolin.ralnoto.model.SearchPoiHistory
import com.fenvolin.ralnoto.model.TravelHistory
import com.fenvolin.ralnoto.util.MapUtil
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.extension.d
import com.fenvolin.common.extension.dismissLoadingDialog
import com.fenvolin.common.extension.launch
import com.fenvolin.common.manager.LocationManager
import com.fenvolin.common.utils.ToastUtil

/**
 * The route listener is registered once in init, while each POI search builds its own PoiSearch
 * and registers this object again.
 */
class RenteVoViewModel @Throws(AMapException::class) constructor(mApplication: Application) :
    BaseViewModel(mApplication),
    PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener {

    /**
     * One RouteSearch is reused for every bus query, and its answers arrive in onBusRouteSearched.
     */
    private val routeSearch: RouteSearch = RouteSearch(mApplication)
    private val poiResults = MutableLiveData<PoiListModel>()
    /**
     * Holds the latest bus result, even a null or empty one; openRouteDetail returns early when it
     * has no paths.
     */
    private var routeResult: BusRouteResult? = null
    val startLocation = MutableLiveData<PoiItem>()
    val endLocation = MutableLiveData<PoiItem>()
    /**
     * In selectPoi, 1 targets the start, 2 targets the end, and any other value changes neither.
     * In applyPickedPoi, every value other than 1 targets the end.
     */
    var pickMode = -1
    private var currentLocation: PoiItem? = null
    val planResults = MutableLiveData<ArrayList<RenteVoInfo>>()

    /**
     * getCurrentStrategyValue returns 0 when this index is past the end of strategyList.
     */
    var strategyIndex = 0

    lateinit var strategyList: List<RenteVoStrategy>
        private set

    /**
     * strategyList is filled here, so the lateinit list is set before queryBusRoute's default
     * argument reads it.
     */
    init {
        initStrategies()
        routeSearch.setRouteSearchListener(this)
    }

    fun getPoiResults(): MutableLiveData<PoiListModel> {
        return poiResults
    }

    /**
     * The loading dialog closes whatever the outcome, and the result is kept even when it is null.
     * With paths, history is saved first; a conversion failure posts null, just like an empty
     * result, so observers read null as no plan.
     */
    override fun onBusRouteSearched(busRouteResult: BusRouteResult?, p1: Int) {
        dismissLoadingDialog()
        routeResult = busRouteResult
        if (busRouteResult?.paths != null && busRouteResult.paths.isNotEmpty()) {
            saveQueryData()
            busRouteResult.paths?.also {
                MapUtil.convertPlans(it, { list ->
                    dismissLoadingDialog()
                    planResults.value = list
                }, { str ->
                    dismissLoadingDialog()
                    planResults.value = null
                })
            }
        } else {
            dismissLoadingDialog()
            planResults.value = null
        }
    }

    /**
     * Only bus routes are requested, so the other callbacks just close the dialog.
     */
    override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult?, p1: Int) {
        dismissLoadingDialog()
    }

    override fun onRideRouteSearched(rideRouteResult: RideRouteResult?, p1: Int) {
        dismissLoadingDialog()
    }

    override fun onWalkRouteSearched(walkRouteResult: WalkRouteResult?, p1: Int) {
        dismissLoadingDialog()
    }

    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
        dismissLoadingDialog()
    }

    override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
        dismissLoadingDialog()
        // Only code 1000 counts as success, and poiResult is then assumed non-null. Live results
        // are posted with the flag false, while loadPoiHistory posts true.
        if (resultCode == 1000) {
            val pois: ArrayList<PoiItem> = poiResult!!.pois
            poiResults.value = PoiListModel(false, pois)
        } else {
            ToastUtil.showShort("Poi搜索失败")
        }
    }

    /**
     * An empty keyword shows saved history instead of searching. Otherwise the first page of up to
     * 20 results for the fixed city is requested, and the answer arrives in onPoiSearched.
     */
    fun searchPoi(keyWord: String) {
        if (keyWord.isEmpty()) {
            loadPoiHistory()
            return
        }
        val efaultToken = ""
        // 第二个参数表示搜索类型，默认传空字符
        val query = PoiSearch.Query(keyWord, efaultToken, "西宁")
        // 设置每页最多返回多少条poiitem
        query.pageSize = 20
        // 设置查第一页
        query.pageNum = 1

        val poiSearch = PoiSearch(mApplication, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    /**
     * For example, index 2 gives strategyList[2].strategyValue = 3, while index 7 with five
     * entries gives 0.
     */
    fun getCurrentStrategyValue(): Int {
        return if (strategyIndex >= strategyList.size) 0 else strategyList[strategyIndex].strategyValue
    }

    /**
     * The default argument is evaluated on each call, so it follows the current strategyIndex. If
     * either end is missing, nothing happens; with both set, the answer comes back in
     * onBusRouteSearched.
     */
    fun queryBusRoute(searchMode: Int = getCurrentStrategyValue()) {
        if (startLocation.value != null && endLocation.value != null) {
            val start =
                LatLonPoint(
                    startLocation.value?.latLonPoint?.latitude!!,
                    startLocation.value?.latLonPoint?.longitude!!
                )
            val end =
                LatLonPoint(
                    endLocation.value?.latLonPoint?.latitude!!,
                    endLocation.value?.latLonPoint?.longitude!!
                )
            val fromAndTo = RouteSearch.FromAndTo(start, end)

            // The city code and night-bus flag are fixed, so only the ends and searchMode vary
            // between queries.
            val busRouteQuery: RouteSearch.BusRouteQuery = RouteSearch.BusRouteQuery(
                fromAndTo, searchMode, "0971",  // 当前城市代码，如0731
                1// 是否计算夜班车
            )
            routeSearch.calculateBusRouteAsyn(busRouteQuery)
        }
    }

    fun searchRoute(searchMode: Int) {
        queryBusRoute(searchMode)
    }

    /**
     * MapUtil caches the route before navigation so the detail screen can read it, and position is
     * passed on as the plan index. A missing title becomes an empty string.
     */
    fun openRouteDetail(position: Int) {
        routeResult?.also {
            if (it.paths == null || it.paths.isEmpty()) {
                return
            }
            MapUtil.cacheRoute(it)
            ARouter.getInstance().build("/bus_line_plan/routeDetail")
                .withInt("current_plan_index", position)
                .withString("depart_name", startLocation.value?.title ?: "")
                .withString("arrive_name", endLocation.value?.title ?: "")
                .navigation()
        }
    }

    /**
     * Builds the record on the calling thread, so it takes the locations as they are now. Any null
     * title or coordinate throws at its !!.
     */
    private fun saveQueryData() {
        if (startLocation.value == null || endLocation.value == null) {
            return
        }
        val history = TravelHistory().apply {
            startPosition = startLocation.value?.title!!
            startLat = startLocation.value?.latLonPoint?.latitude!!
            startLng = startLocation.value?.latLonPoint?.longitude!!
            endPosition = endLocation.value?.title!!
            endLat = endLocation.value?.latLonPoint?.latitude!!
            endLng = endLocation.value?.latLonPoint?.longitude!!
            lastQueryTimes = System.currentTimeMillis()
        }
        launch {
            val historyDao: TravelHistoryDao =
                PlanHistoryDatabase.getDatabase(mApplication).getHistoryDao()
            // A trip already in the history is replaced, so it moves to the top.
            historyDao.insert(history)
        }
    }

    /**
     * Empties only the search-POI history; travel history is left alone. A model with a null list
     * is posted so the list clears.
     */
    fun clearPoiHistory() {
        launch {
            val historyDatabase = PlanHistoryDatabase.getDatabase(mApplication)
            val dao = historyDatabase.getPlanDao()
            dao.deleteAll()
            val model = PoiListModel(poiList = null)
            poiResults.value = model
        }
    }

    /**
     * List order matches strategyIndex positions, and two entries share value 0.
     */
    fun initStrategies() {
        strategyList = listOf(
            RenteVoStrategy(
                "推荐",
                0
            ),
            RenteVoStrategy(
                "时间短",
                0
            ),
            RenteVoStrategy(
                "步行少",
                3
            ),
            RenteVoStrategy(
                "换乘少",
                2
            ),
            RenteVoStrategy(
                "不坐地铁",
                5
            )
        )
    }

    /**
     * Swaps the two ends and searches again with the current strategy.
     */
    fun swapLocations(isPositive: Boolean) {
        val temp = startLocation.value
        startLocation.value = endLocation.value
        endLocation.value = temp
        queryBusRoute(getCurrentStrategyValue())
    }

    /**
     * With defaultStart true, the fix fills the start and currentLocation; with false, it fills
     * the end. A route search follows, which runs only if the other end is already set.
     */
    fun locateCurrent(defaultStart: Boolean = true) {
        LocationManager.getInstance()?.startLocation {
            locationSuccess {
                if (defaultStart) {
                    currentLocation =
                        PoiItem(null, LatLonPoint(it!!.latitude, it.longitude), it.aoiName, it.address)
                    startLocation.value =
                        PoiItem(null, LatLonPoint(it.latitude, it.longitude), it.aoiName, it.address)
                } else {
                    endLocation.value =
                        PoiItem(null, LatLonPoint(it!!.latitude, it.longitude), it.aoiName, it.address)
                }
                queryBusRoute()
            }

            // A failed fix is logged and ends the wait; both locations and the plans stay unchanged.
            locationError { code, reason ->
                dismissLoadingDialog()
                if (reason != null) {
                    d(reason)
                }
            }
        }
    }

    /**
     * Each stored row becomes a PoiItem with address as title and addressName as snippet,
     * mirroring addPoiHistory. The flag true marks the list as history, and a null result from
     * getAll posts a null list.
     */
    fun loadPoiHistory() {
        launch {
            val poiModels = PlanHistoryDatabase.getDatabase(mApplication).getPlanDao().getAll()
            val model = PoiListModel(true, poiModels?.let {
                val onlineLocations = java.util.ArrayList<PoiItem>()
                for (RM in poiModels) {
                    onlineLocations.add(
                        PoiItem(
                            "",
                            LatLonPoint(RM.lat, RM.lng),
                            RM.address,
                            RM.addressName
                        )
                    )
                }
                onlineLocations
            })
            poiResults.value = model
        }
    }

    /**
     * A null item means the device's location becomes the end.
     */
    fun setEndLocation(poiItem: PoiItem?) {
        if (poiItem == null) {
            locateCurrent(false)
        } else {
            endLocation.value = poiItem
            queryBusRoute()
        }
    }

    /**
     * A null item means the device's location fills the slot chosen by pickMode. Otherwise the
     * item goes in directly and a search follows.
     */
    fun applyPickedPoi(poiItem: PoiItem? = null) {
        if (poiItem == null) {
            if (pickMode == 1) {
                locateCurrent(true)
            } else {
                locateCurrent(false)
            }
        } else {
            if (pickMode == 1) {
                startLocation.value = poiItem
            } else {
                endLocation.value = poiItem
            }
            queryBusRoute()
        }
    }

    /**
     * Even when pickMode matches neither case, the item is still recorded and the search still
     * runs with the unchanged ends.
     */
    fun selectPoi(item: PoiItem) {
        when (pickMode) {
            1 -> {
                startLocation.value = item
            }
            2 -> {
                endLocation.value = item
            }
        }
        addPoiHistory(item)
        queryBusRoute()
    }

    /**
     * The stored name serves as both title and snippet. Saving again moves this trip to the top
     * before the search runs.
     */
    fun restoreTravelHistory(item: TravelHistory) {
        startLocation.value = PoiItem(
            null,
            LatLonPoint(item.startLat, item.startLng),
            item.startPosition,
            item.startPosition
        )
        endLocation.value = PoiItem(
            null,
            LatLonPoint(item.endLat, item.endLng),
            item.endPosition,
            item.endPosition
        )
        saveQueryData()
        queryBusRoute()
    }

    /**
     * These fields are the ones loadPoiHistory maps back into PoiItems. The insert runs inside
     * launch.
     */
    private fun addPoiHistory(item: PoiItem) {
        val poiHistory = SearchPoiHistory().apply {
            address = item.title
            addressName = item.snippet
            lat = item.latLonPoint.latitude
            lng = item.latLonPoint.longitude
            lastQueryTimes = System.currentTimeMillis()
        }
        launch {
            PlanHistoryDatabase.getDatabase(mApplication).getPlanDao().insert(poiHistory)
        }
    }
}
