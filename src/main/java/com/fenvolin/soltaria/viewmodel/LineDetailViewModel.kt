/*
 * Backs a bus line detail screen: it fetches a line's stops and live bus positions, picks a
 * current stop, marks each stop with bus counts and flags, and keeps local collection and reminder
 * rows in step with that data. loadLineDetail must run first, because onRemindClick,
 * refreshRemindState and addCollectedLine index stationsLiveData with stopIndex and throw on an
 * unloaded list. Results reach the UI through LiveData fields that the getters expose. Network
 * calls go through NetworkScheduler and subscribeData, bound to this ViewModel. Database writes
 * run on new single-thread executors and report back through postValue or a main-looper Handler,
 * updating both the database rows and the remind flags on the loaded BusStop objects.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.network.api.BusApi
import app.soltaria.core.util.RemindManager
import app.soltaria.util.RsaEncryptor
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.fenvolin.soltaria.db.CollectedLineDatabase
import com.fenvolin.soltaria.db.HistoryLineDatabase
import com.fenvolin.soltaria.model.BusLine
import com.fenvolin.common.model.SoltaRia
import com.fenvolin.soltaria.model.BusStop
import com.fenvolin.soltaria.model.CollectedLine
import com.fenvolin.soltaria.model.HistoryLine
import com.fenvolin.soltaria.model.LineDetailResponse
import com.fenvolin.common.api.ICommonApi
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.extension.d
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.manager.LocationManager
import com.fenvolin.common.model.BusTimeEntity
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.fenvolin.common.utils.ToastUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

class LineDetailViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    /**
     * Both APIs come from the ApiClient singleton; the !! throws if it has not been set up before
     * this ViewModel is created.
     */
    private val commonApi: ICommonApi = ApiClient.instance!!.get(ICommonApi::class)
    private val lineApi: BusApi = ApiClient.instance!!.get(BusApi::class)
    private val stationsLiveData = MutableLiveData<List<BusStop>>()
    /**
     * Per-stop tallies keyed by stop order (BusStop.order matched against SoltaRia.busOrder);
     * groupBusInfo rebuilds them on each load.
     */
    private val arrivedCountByOrder: MutableMap<Int, Int> = HashMap()
    private val leavedCountByOrder: MutableMap<Int, Int> = HashMap()
    /**
     * Holds one bus type per order; when several buses share an order, the last one processed
     * overwrites the others.
     */
    private val arrivedBusTypes: MutableMap<Int, String> = HashMap()
    private val leavedBusTypes: MutableMap<Int, String> = HashMap()
    /**
     * Only ever set to true, and only for the bus whose busId was passed to loadLineDetail;
     * readers test whether a key is present, not its value.
     */
    private val arrivedHasMyBus: MutableMap<Int, Boolean> = HashMap()
    private val leavedHasMyBus: MutableMap<Int, Boolean> = HashMap()
    /**
     * Bus number lists per order, handed straight to BusStop.busNoList and busNoLeavedList, so a
     * stop with no buses gets null rather than an empty list.
     */
    private val arrivedBusNos: MutableMap<Int?, MutableList<String>?> = HashMap()
    private val leavedBusNos: MutableMap<Int?, MutableList<String>?> = HashMap()
    /**
     * Set only after every stop has been marked, so observers never see half-processed stations.
     */
    private val lineDetailLiveData = MutableLiveData<LineDetailResponse>()
    private val configBlocksLiveData = MutableLiveData<List<ConfigBlock>?>()
    private val configBlockLiveData = MutableLiveData<ConfigBlock>()
    private val busTimeLiveData = MutableLiveData<BusTimeEntity>()
    private var lineId: String? = null
    /**
     * Index into the stationsLiveData list for the selected stop; loadLineDetail sets it together
     * with stopId, keeping the two pointing at the same stop.
     */
    private var stopIndex = 0
    private var stopId: String? = null
    private var busLine: BusLine? = null
    private val collectedLiveData = MutableLiveData<Boolean>()
    private val remindLiveData = MutableLiveData<Boolean>()
    /**
     * -1 means no forced choice; any other value wins over stop matching and distance in
     * loadLineDetail, and it is not reset there, so it also applies to later reloads.
     */
    private var forcedStopIndex = -1
    /**
     * Used to match a stop by name only when loadLineDetail is called without a stopId.
     */
    var stationName: String? = null

    /**
     * Decides, off the main thread through composeSingle, what a remind tap on the selected stop
     * does. The zip waits for both the collected-line count and the list of collected lines, then
     * queries rows for this line and stop. Example: count 1, four lines collected, stop not yet
     * collected gives "3", so addCollectedLine runs with remind true. Count 3 gives "4" whatever
     * else holds.
     */
    fun onRemindClick() {
        val collectedLineDao =
            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
        val stopCur = stationsLiveData
            .value!![stopIndex]
        // "1": stop already collected, "2": too many collected lines,
        // "3": collect with reminder, "4": reminder limit reached
        Single.zip(
            collectedLineDao.countCollectedLines("YOUR_APP_KEY"),
            collectedLineDao.observeCollectedLines("YOUR_APP_KEY"),
            BiFunction<Int, List<CollectedLine?>, String> { count: Int, allCollectedLines: List<CollectedLine?> ->
                val currentLineAllCollectedStations = collectedLineDao.queryLines(
                    lineId, stopCur.stopId, "YOUR_APP_KEY"
                )
                val isCurrentLineAllCollected = currentLineAllCollectedStations.isNotEmpty()
                // The count limit is tested before anything else, so with three or more counted
                // lines even an already collected stop yields "4".
                if (count < 3) {
                    if (isCurrentLineAllCollected) {
                        return@BiFunction "1"
                    } else if (allCollectedLines.size > 9) {
                        return@BiFunction "2"
                    } else {
                        return@BiFunction "3"
                    }
                } else {
                    return@BiFunction "4"
                }
            }
        )
            .compose(NetworkScheduler.composeSingle())
            .subscribeData(this, { result: String? ->
                when (result) {
                    "1" -> if (isLineDataReady) {
                        // Uses the line id from the loaded response rather than the lineId field;
                        // the "1" branch does nothing until isLineDataReady is true.
                        val busLine = lineDetailLiveData.value?.line
                        setStopRemind(busLine?.lineId!!, stopCur.stopId!!)
                    }

                    "2" -> ToastUtil.showShort("收藏线路超过10个，无法设置提醒")
                    "3" -> addCollectedLine(lineDetailLiveData.value, true)
                    "4" -> ToastUtil.showShort("最多设置三条线路的提醒")
                }
            })
    }

    /**
     * True only when a response with a line and at least one station is loaded; it guards every
     * path that reads lineDetailLiveData.value.
     */
    private val isLineDataReady: Boolean
        get() {
            val lineDetailResponse = lineDetailLiveData.value
            return lineDetailResponse?.line != null && !lineDetailResponse.stations.isNullOrEmpty()
        }

    /**
     * Sends lineId, encrypted with RsaEncryptor and the embedded public key, as lineCode. On
     * success it publishes the stops, then, inside a viewModelScope coroutine, flags reminders per
     * stop, picks the selected stop and marks bus positions before publishing the response. A null
     * response is ignored, and an error only builds the message string in the last lambda.
     */
    fun loadLineDetail(lineId: String, stopId: String? = null, busId: String? = null, reLoad: Boolean = false) {
        this.lineId = lineId
        val encryptedLineId = RsaEncryptor.encrypt(
            lineId,
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB"
        )
        val hashMap = hashMapOf("lineCode" to encryptedLineId)
        val param = BaseRequestParam().addCommonParamWithMap(hashMap)
        lineApi.fetchLineDetail(param)
            .compose(NetworkScheduler.compose())
            .subscribeData(
                this, { response: LineDetailResponse? ->
                    if (response == null) {
                        return@subscribeData
                    }
                    // Throws if the response carries no station list; an empty list skips all
                    // marking, and lineDetailLiveData is then never set.
                    val busStops = response.stations!!
                    busLine = response.line
                    // Published before the coroutine runs; the same BusStop objects are changed in
                    // place afterwards, so observers of this LiveData see the flags appear without
                    // a new emission.
                    stationsLiveData.value = busStops
                    if (!busStops.isEmpty()) {
                        var nearStopTmp = busStops[0]
                        var nearestDistanceTmp = Float.MAX_VALUE
                        var forcedStopIndexTemp = -1
                        viewModelScope.launch {
                            busStops.asFlow().collect { stop ->
                                val collectedStations = CollectedLineDatabase
                                    .getInstance(mApplication).collectedLineDao()
                                    .loadLines(
                                        lineId, stop.stopId,
                                        "YOUR_APP_KEY"
                                    )
                                // A stop is marked for reminder when loadLines returns any row for
                                // this line and stop.
                                stop.remind = collectedStations.isNotEmpty()
                                val d = AMapUtils.calculateLineDistance(
                                    LatLng(
                                        LocationManager.mLatitude,
                                        LocationManager.mLongitude
                                    ),
                                    LatLng(
                                        stop.latitude.toDouble(),
                                        stop.longitude.toDouble()
                                    )
                                )
                                // The distance is in metres from the last stored location. Because
                                // the test is <=, a later stop at the same distance replaces an
                                // earlier one: two stops both 150 m away leave the later one as
                                // nearest.
                                if (d <= nearestDistanceTmp) {
                                    nearStopTmp = stop
                                    nearestDistanceTmp = d
                                }
                                // With a stopId only the id can match; the name is tried only when
                                // stopId is null. The loop keeps overwriting, so the last matching
                                // stop wins.
                                if (TextUtils.equals(stopId, stop.stopId) || (stopId == null && TextUtils.equals(stationName, stop.stopName))) {
                                    forcedStopIndexTemp = busStops.indexOf(stop)
                                }
                            }
                            // realyNearest always marks the stop closest to the user, even when a
                            // forced or matched stop is selected; nearest, set below, marks the
                            // selected stop.
                            nearStopTmp.realyNearest = true
                            // The stop is chosen in this order: the index from setForcedStopIndex,
                            // then the stop matching the stopId argument (without one, the stop
                            // named stationName), then the nearest stop. A -1 result falls back to 0.
                            val index = if (forcedStopIndex != -1) {
                                forcedStopIndex
                            } else if (forcedStopIndexTemp != -1) {
                                forcedStopIndexTemp
                            } else {
                                busStops.indexOf(nearStopTmp)
                            }.takeIf { it != -1 } ?: 0
                            // stopIndex and stopId are updated before marking, so later calls such
                            // as refreshRemindState read the new stop.
                            setStopIndex(index)
                            setStopId(busStops[index].stopId)
                            // Clearing first keeps counts from an earlier load or refresh from
                            // adding to the new ones.
                            arrivedCountByOrder.clear()
                            leavedCountByOrder.clear()
                            arrivedBusTypes.clear()
                            leavedBusTypes.clear()
                            arrivedHasMyBus.clear()
                            leavedHasMyBus.clear()
                            arrivedBusNos.clear()
                            leavedBusNos.clear()
                            groupBusInfo(response.busInfo, busId)
                            for (i in busStops.indices) {
                                val busStop = busStops[i]
                                val arrivedBusCount =
                                    arrivedCountByOrder[busStop.order] ?: 0
                                val leavedCount = leavedCountByOrder[busStop.order] ?: 0
                                // Only the bus passed as busId makes these flags true; other buses
                                // only change the counts and number lists.
                                busStop.showArrivedBus =
                                    arrivedHasMyBus[busStop.order] != null
                                busStop.showLeavedBus =
                                    leavedHasMyBus[busStop.order] != null
                                busStop.busNoList = arrivedBusNos[busStop.order]
                                busStop.busNoLeavedList = leavedBusNos[busStop.order]
                                // Count and type are written only when above zero, so a stop
                                // without buses keeps whatever values its BusStop object already
                                // had.
                                if (arrivedBusCount > 0) {
                                    busStop.arrivedBusNum = arrivedBusCount
                                    busStop.busTypeArrived = arrivedBusTypes[busStop.order]
                                }
                                if (leavedCount > 0) {
                                    busStop.leavedBusNum = leavedCount
                                    busStop.busTypeLeaved = leavedBusTypes[busStop.order]
                                }
                                // Example with five stops and index 2: stop 2 is nearest, stops 0
                                // and 1 get passed false, and stops 3 and 4 get passed true.
                                if (i == index) {
                                    busStop.nearest = true
                                } else {
                                    busStop.passed = i >= index
                                }
                            }
                            val stopCur = response.stations!![index]
                            // Writes the selected stop's order into the request parameter map
                            // after the request has already been sent.
                            param["stopNo"] = stopCur.order.toString()
                            param["lineId"] = param["lineCode"].toString()
                            // setValue works here because viewModelScope runs on the main
                            // dispatcher.
                            lineDetailLiveData.setValue(response)
                        }
                    }
                }
            ) { _, msg -> "lineDetail fail $msg" }
    }

    /**
     * Tallies live buses into the per-order maps; null or empty input leaves them empty. Arrived
     * buses (arrived == 1) count at their own busOrder. Any other bus with a non-zero busOrder
     * counts at busOrder - 1, and a non-arrived bus at order 0 is skipped. Example: two buses
     * arrived at order 3 and one leaving with busOrder 5 give arrivedCountByOrder {3=2} and
     * leavedCountByOrder {4=1}.
     */
    private fun groupBusInfo(lineBusInfos: List<SoltaRia>?, busId: String?) {
        if (lineBusInfos != null && !lineBusInfos.isEmpty()) {
            for (soltaRia in lineBusInfos) {
                if (soltaRia.arrived == 1) {
                    val currentCount =
                        arrivedCountByOrder[soltaRia.busOrder]
                    arrivedCountByOrder[soltaRia.busOrder] =
                        if (currentCount == null) 1 else currentCount + 1
                    // busType and busNo are required (!!) for every bus counted here and in the
                    // leaving branch.
                    arrivedBusTypes[soltaRia.busOrder] = soltaRia.busType!!
                    if (!busId.isNullOrEmpty() &&
                        busId == soltaRia.busId
                    ) {
                        arrivedHasMyBus[soltaRia.busOrder] = true
                    }
                    // The list for an order is created on its first bus and appended to
                    // afterwards, so bus numbers keep the input order.
                    if (arrivedBusNos[soltaRia.busOrder] ==
                        null
                    ) {
                        arrivedBusNos[soltaRia.busOrder] =
                            ArrayList()
                        arrivedBusNos[soltaRia.busOrder]?.add(
                            soltaRia.busNo!!
                        )
                    } else {
                        arrivedBusNos[soltaRia.busOrder]?.add(
                            soltaRia.busNo!!
                        )
                    }
                } else if (soltaRia.busOrder != 0) {
                    // A leaving bus is counted at the previous stop
                    val busOrder = soltaRia.busOrder - 1
                    // The leaving count and type are kept only for orders above 0, so a bus
                    // leaving with busOrder 1 adds no count.
                    if (busOrder > 0) {
                        val currentCount =
                            leavedCountByOrder[busOrder]
                        leavedCountByOrder[busOrder] =
                            if (currentCount == null) 1 else currentCount + 1
                        leavedBusTypes[busOrder] = soltaRia.busType!!
                    }
                    if (!busId.isNullOrEmpty() &&
                        busId == soltaRia.busId
                    ) {
                        leavedHasMyBus[busOrder] = true
                    }
                    if (leavedBusNos[busOrder] == null) {
                        leavedBusNos[busOrder] =
                            ArrayList()
                        leavedBusNos[busOrder]?.add(
                            soltaRia.busNo!!
                        )
                    } else {
                        leavedBusNos[busOrder]?.add(
                            soltaRia.busNo!!
                        )
                    }
                }
            }
        }
    }

    /**
     * Requests the MODE54 block list from the common API; observers get the list, or null both on
     * error and when the call succeeds with null.
     */
    fun loadConfigBlocks() {
        val hashMap1 = hashMapOf("code" to "MODE54")
        val param = BaseRequestParam().addCommonParamWithMap(hashMap1)
        commonApi.getListByModel(param)
            .compose(NetworkScheduler.compose())
            .subscribeData(
                this, { list: List<ConfigBlock>? ->
                    configBlocksLiveData.postValue(list)
                }
            ) { _, _ -> configBlocksLiveData.postValue(null) }
    }

    /**
     * Sets remind flag 1 on the existing row for this line and stop, on a new executor thread,
     * then refreshes reminder state and RemindManager before updating the in-memory stop.
     */
    private fun setStopRemind(lineId: String, stopId: String) {
        Executors.newSingleThreadExecutor().execute {
            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
                .updateLine(
                    lineId, stopId, 1,
                    "YOUR_APP_KEY"
                )
            // Re-queries reminder state for the stop at stopIndex, which is not necessarily the
            // stopId passed here.
            refreshRemindState()
            RemindManager.getInstance()?.refresh()
            if (isLineDataReady) {
                val stopsList = lineDetailLiveData.value?.stations!!
                for (nearStop in stopsList) {
                    if (TextUtils.equals(stopId, nearStop.stopId)) {
                        nearStop.remind = true
                        // The toast is posted to the main looper because this runnable runs on the
                        // executor thread. It shows only when the stop is found in the loaded
                        // data.
                        Handler(Looper.getMainLooper()).post { ToastUtil.showShort("已设置到站提醒") }
                        break
                    }
                }
            }
        }
    }

    /**
     * Builds the record on the calling thread, so a null lineId throws before any database work.
     * The insert and the following delete run on one executor thread, in that order.
     */
    fun saveHistoryLine(busLine: BusLine) {
        val historyLine = HistoryLine()
        historyLine.appKey = "YOUR_APP_KEY"
        historyLine.startStation = busLine.startStop
        historyLine.endStation = busLine.endStop
        historyLine.lineId = busLine.lineId!!
        historyLine.lineName = busLine.lineName
        historyLine.price = busLine.price
        historyLine.startTime = busLine.earlyHour
        historyLine.endTime = busLine.lastHour
        historyLine.viewTime = System.currentTimeMillis()
        Executors.newSingleThreadExecutor().execute {
            HistoryLineDatabase.getInstance(mApplication)!!.historyLineDao()
                .insert(historyLine)
            HistoryLineDatabase.getInstance(mApplication)!!.historyLineDao()
                .delete("YOUR_APP_KEY")
        }
    }

    /**
     * Returns the stopId from the last loadLineDetail or setStopId call.
     */
    fun getStopId2(): String? = stopId

    fun setStopId(stopId: String?) {
        this.stopId = stopId
    }

    fun getStopIndex(): Int = stopIndex

    fun setStopIndex(stopIndex: Int) {
        this.stopIndex = stopIndex
    }

    fun getLineId(): String? = lineId

    /**
     * Takes effect only on the next loadLineDetail; pass -1 to return to matching by stopId, name
     * or distance.
     */
    fun setForcedStopIndex(forcedStopIndex: Int) {
        this.forcedStopIndex = forcedStopIndex
    }

    /**
     * Each call gets its own executor, so separate calls are not ordered against each other.
     * Within one call the delete completes before refreshCollectedState reads the row back.
     */
    private fun deleteCollectedLine(lineId: String, stopId: String) {
        Executors.newSingleThreadExecutor().execute {
            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
                .deleteLine(
                    lineId, stopId,
                    "YOUR_APP_KEY"
                )
            refreshCollectedState(lineId, stopId)
        }
    }

    /**
     * Mirror of setStopRemind: flag 2 turns the reminder off, the same value addCollectedLine
     * stores when remind is false.
     */
    fun cancelStopRemind(lineId: String, stationId: String) {
        Executors.newSingleThreadExecutor().execute {
            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
                .updateLine(
                    lineId, stationId, 2,
                    "YOUR_APP_KEY"
                )
            refreshRemindState()
            RemindManager.getInstance()?.refresh()
            if (isLineDataReady) {
                val stopsList = lineDetailLiveData.value?.stations!!
                for (nearStop in stopsList) {
                    if (TextUtils.equals(stationId, nearStop.stopId)) {
                        nearStop.remind = false
                        Handler(Looper.getMainLooper()).post { ToastUtil.showShort("已取消到站提醒") }
                        break
                    }
                }
            }
        }
    }

    /**
     * Uses postValue, so it can be called from the executor threads in deleteCollectedLine and
     * addCollectedLine. Every successful read also broadcasts true on LINE_COLLECTION_UPDATE,
     * whether or not the stop is collected. Errors go to d().
     */
    fun refreshCollectedState(lineId: String?, stopId: String?) {
        CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
            .observeCollectedLinesByKey(
                lineId, stopId,
                "YOUR_APP_KEY"
            )
            .compose(NetworkScheduler.composeSingle())
            .subscribeData(this, { list: List<CollectedLine?>? ->
                val isCollected = list != null && list.isNotEmpty()
                collectedLiveData.postValue(isCollected)
                LiveDataBus.Companion.getInstance()
                    .with("LINE_COLLECTION_UPDATE", Boolean::class.java).postValue(true)
            }) { it.d() }
    }

    /**
     * The observeLinesByUser result drives remindLiveData here, the same query refreshRemindState
     * and collectLine use.
     */
    private fun checkCollectedState(lineId: String, stopId: String) {
        CollectedLineDatabase.getInstance(mApplication).collectedLineDao().observeLinesByUser(
            lineId, stopId,
            "YOUR_APP_KEY"
        ).compose(NetworkScheduler.composeSingle())
            .subscribeData(this, { list: List<CollectedLine?>? ->
                val isCollected = list != null && list.isNotEmpty()
                remindLiveData.postValue(isCollected)
            })
    }

    /**
     * Removes the collection row for lineId and the current stopId, unless observeLinesByUser
     * finds rows. In that case a toast asks the user to turn off the reminder first. Errors are
     * ignored.
     */
    fun collectLine(lineId: String) {
        CollectedLineDatabase.getInstance(mApplication).collectedLineDao().observeLinesByUser(
            lineId,
            stopId.toString(), "YOUR_APP_KEY"
        ).compose(NetworkScheduler.composeSingle())
            .subscribeData(
                this, { list: List<CollectedLine?>? ->
                    if (list != null && list.size > 0) {
                        ToastUtil.showShort("请先关闭提醒，再取消收藏")
                    } else if (isLineDataReady) {
                        deleteCollectedLine(lineId, stopId!!)
                    }
                }
            ) { }
    }

    /**
     * Needs loaded stations and a valid stopIndex; it always checks the selected stop.
     */
    fun refreshRemindState() {
        val dao = CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
        val stopsList = stationsLiveData
            .value!!
        dao.observeLinesByUser(
            lineId,
            stopsList[stopIndex].stopId, "YOUR_APP_KEY"
        ).compose(NetworkScheduler.composeSingle())
            .subscribeData(this, { list: List<CollectedLine?>? ->
                val isCollected = list != null && list.isNotEmpty()
                remindLiveData.value = isCollected
            })
    }

    /**
     * Needs a response with a line and loaded stations, and builds the row from the stop at
     * stopIndex. Remind true stores flag 1 and false stores flag 2, the values setStopRemind and
     * cancelStopRemind write.
     */
    fun addCollectedLine(lineDetailResponse: LineDetailResponse?, remind: Boolean) {
        val collectedLine = CollectedLine()
        val busLine = lineDetailResponse?.line!!
        val stopCur = stationsLiveData.value?.get(stopIndex)!!
        collectedLine.appKey = "YOUR_APP_KEY"
        collectedLine.collectionStationId = stopCur.stopId!!
        collectedLine.collectionStation = stopCur.stopName
        collectedLine.createTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(Date(System.currentTimeMillis()))
        collectedLine.updateTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(Date(System.currentTimeMillis()))
        collectedLine.endBusStation = busLine.endStop
        collectedLine.latitudeInfo = stopCur.latitude.toString()
        collectedLine.lineId = busLine.lineId!!
        collectedLine.lineName = busLine.lineName
        collectedLine.loginAccountId = ""
        collectedLine.longitudeInfo = stopCur.longitude.toString()
        collectedLine.price = busLine.price
        collectedLine.remind = if (remind) 1 else 2
        val collectedLines: MutableList<CollectedLine?> = ArrayList()
        collectedLines.add(collectedLine)
        // Insert, collected-state refresh and, when remind is set, setStopRemind all start only
        // after insertLines returns. setStopRemind's update therefore always finds the new row.
        Executors.newSingleThreadExecutor().execute {
            CollectedLineDatabase.getInstance(mApplication).collectedLineDao()
                .insertLines(collectedLines)
            refreshCollectedState(
                collectedLine.lineId,
                collectedLine.collectionStationId
            )
            if (remind) {
                setStopRemind(collectedLine.lineId, collectedLine.collectionStationId)
                checkCollectedState(
                    collectedLine.lineId,
                    collectedLine.collectionStationId
                )
            }
        }
    }

    /**
     * Sends a fixed cityCode with the line id; a null result is ignored, so busTimeLiveData keeps
     * its previous value.
     */
    fun loadBusTime(lineId: String) {
        val hashMap1 = hashMapOf(
            "cityCode" to "630100",
            "lineId" to lineId)
        val param = BaseRequestParam().addCommonParamWithMap(hashMap1)
        lineApi.getBusTimeByModel(param)
            .compose(NetworkScheduler.compose())
            .subscribeData(
                this, { busTimeEntity: BusTimeEntity? ->
                    if (busTimeEntity == null) {
                        return@subscribeData
                    }
                    busTimeLiveData.setValue(busTimeEntity)
                }
            )
    }

    /**
     * These getters return the mutable LiveData itself, so callers can also write to it.
     */
    fun getLineDetailLiveData() = lineDetailLiveData

    fun getConfigBlockLiveData() = configBlockLiveData

    /**
     * Requests MODE50 blocks for the line and publishes only the first; a null or empty list
     * leaves the previous block in place.
     */
    fun loadLineConfigBlock(lineId: String) {
        val hashMap1 = hashMapOf("code" to "MODE50", "lineId" to lineId)
        val param = BaseRequestParam().addCommonParamWithMap(hashMap1)
        lineApi.getListByModel(param)
            .compose(NetworkScheduler.compose())
            .subscribeData(
                this, { list: List<ConfigBlock>? ->
                    if (list == null || list.isEmpty()) return@subscribeData
                    configBlockLiveData.setValue(list[0])
                }
            )
    }

    fun getConfigBlocksLiveData() = configBlocksLiveData

    fun getBusTimeLiveData() = busTimeLiveData

    fun getRemindLiveData(): MutableLiveData<Boolean> = remindLiveData

    fun getCollectedLiveData(): MutableLiveData<Boolean> = collectedLiveData

    /**
     * Returns -1 unless setForcedStopIndex stored another index.
     */
    fun getForcedStopIndex(): Int = forcedStopIndex
}
