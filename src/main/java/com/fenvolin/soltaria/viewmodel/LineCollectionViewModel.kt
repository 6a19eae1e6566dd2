/*
 * Backs a screen listing the user's collected bus lines. loadData reads the stored lines from the
 * local database and sends their line and station ids in one real-time request. It copies each
 * returned stop count onto the line at the same position, then posts the list to
 * collectedLinesLiveData, which the adapter in rvm displays. Turning a reminder on or off writes
 * the flag to the database on a background thread, re-reads that row, patches the matching items
 * already in the LiveData and shows a toast. Remind values are 1 for on and 2 for off throughout.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.databinding.ItemCollectedLineBinding
import com.fenvolin.soltaria.db.CollectedLineDatabase
import com.fenvolin.soltaria.model.CollectedLine
import com.fenvolin.soltaria.model.FavoriteLine
import com.fenvolin.soltaria.model.FavoriteLinesRealTimeDataRequest
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.databinding.service.RecyclerViewService
import com.fenvolin.common.databinding.viewmodel.RecyclerViewModel
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.common.utils.ToastUtil
import app.bus.live.AppConstants
import app.network.api.BusApi
import app.bus.live.util.RealTimeRefreshManager
import java.util.concurrent.Executors

class LineCollectionViewModel(application: Application) : BaseViewModel(application), RecyclerViewService<CollectedLine, ItemCollectedLineBinding> {
    /**
     * Created once per view model; the !! throws if ApiClient.instance is null, so the client must
     * be set up before this class is built.
     */
    private val apiService: BusApi = ApiClient.instance!!.createRetrofit(BusApi::class.java)
    val collectedLinesLiveData = MutableLiveData<List<CollectedLine>>()
    /**
     * The adapter takes its rows from collectedLinesLiveData, so posting to that LiveData is how
     * the visible list changes.
     */
    override var rvm = RecyclerViewModel<CollectedLine, ItemCollectedLineBinding>(
        layoutId = R.layout.item_collected_line,
        emptyViewId = AppConstants.emptyViewLayout,
        onItemClickListener = LineDetailClickListener,
        liveData = collectedLinesLiveData,
    )

    override fun onViewBound(context: Context) {
        super.onViewBound(context)
    }

    /**
     * 填充公共请求参数
     *
     * @param request 请求实体
     */
    fun fillRequestCommonParams(request: FavoriteLinesRealTimeDataRequest) {
        // Stamps the request it is given with the app identity, the fixed version pair, the
        // current time in milliseconds and cached device details; it changes the request in place
        // and returns nothing.
        request.jalrodexAppId = "YOUR_APP_ID"
        request.appKey = "YOUR_APP_ID"
        request.timeRequest = System.currentTimeMillis()
        request.versionName = "3.1.7"
        request.versionCode = "317"
        request.phoneVersion = CacheDataUtil.phoneVersion
        request.phoneModel = CacheDataUtil.phoneModel
        request.phoneManufacturer = CacheDataUtil.phoneManufacturer
        request.deviceType = 1
        // Account fields are filled only when logged in, and the safe calls leave them null if the
        // login info or its account is missing.
        if (UserInfoManager.isLogin()) {
            val loginInfo = UserInfoManager.getLoginInfo()
            request.loginAccountId = loginInfo?.loginAccount?.loginAccountId
            request.loginToken = loginInfo?.loginToken
            request.loginName = loginInfo?.loginAccount?.loginName
        }
        // A missing push token is sent as an empty string rather than null.
        request.pushToken = CacheDataUtil.getPushToken() ?: ""
        request.deviceId = CacheDataUtil.deviceID
    }

    /**
     * 更新提醒状态
     *
     * @param lineId  路线ID
     * @param stationId  站点ID
     * @param isOpen 是否开启提醒 1：开启 2：关闭
     */
    fun updateRemindOnServer(lineId: String, stationId: String, isOpen: Int) {
        // Reads the stored row for this line and station. Once that read succeeds, the in-memory
        // list is patched and a toast reports on when isOpen is 1, or off for any other value.
        val observable = CollectedLineDatabase.getDatabase(mApplication).collectedLineDao()
            .observeCollectedLinesByKey(lineId, stationId, "YOUR_APP_KEY")
            .compose(NetworkScheduler.composeSingle())
        subscribeData(observable, this, {
            updateRemindLocally(lineId, stationId, isOpen)
            if (1 == isOpen) {
                ToastUtil.showShort("开启提醒成功")
            } else {
                ToastUtil.showShort("取消提醒成功")
            }
        })
    }

    /**
     * Reads all stored lines, then posts the given list whether the read succeeds or fails, so the
     * screen still updates on a database error.
     */
    private fun applyRemindStatus(collectedLines: List<CollectedLine>?) {
        val queryAllLines = CollectedLineDatabase.getDatabase(mApplication).collectedLineDao()
            .observeCollectedLines("YOUR_APP_KEY")
            .compose(NetworkScheduler.composeSingle())
        subscribeData(queryAllLines, this, { data ->
            if (data != null && collectedLines != null && collectedLines.isEmpty() && data.isNotEmpty() == true) {
                data.forEach { d ->
                    collectedLines.forEach { line ->
                        if (!TextUtils.isEmpty(line.lineId) && line.lineId != d.lineId && !TextUtils.isEmpty(line.collectionStationId) && line.collectionStationId != d.collectionStationId) {
                            line.remind = 2
                        } else {
                            line.remind = 1
                        }
                    }
                }
            }
            collectedLinesLiveData.postValue(collectedLines)
        }, {
            collectedLinesLiveData.postValue(collectedLines)
        })
    }


    /**
     * Starts a full refresh; if the database read fails, null is passed on, which clears the list.
     */
    fun loadCollectedLines() {
        val observable =
            CollectedLineDatabase.getDatabase(mApplication).collectedLineDao()
                .observeCollectedLines("YOUR_APP_KEY").compose(NetworkScheduler.composeSingle())
        subscribeData(observable, this, {
            loadRealTimeStops(it)
        }, {
            loadRealTimeStops(null)
        })
    }

    /**
     * Delegates so that the base class's load runs the whole read-then-fetch chain.
     */
    override fun loadData() {
        loadCollectedLines()
    }

    private fun loadRealTimeStops(collectedLines: List<CollectedLine>?) {
        // With no collected lines, no request is sent. The LiveData is set synchronously with
        // value, unlike the postValue calls elsewhere, and LiveData allows that only on the main
        // thread.
        if (collectedLines == null || collectedLines.isEmpty()) {
            collectedLinesLiveData.value = null
            return
        }
        // Builds one FavoriteLine per collected line, in the same order, so the response can be
        // matched back by index.
        val favoriteLines = collectedLines.map {
            FavoriteLine().apply {
                stationId = it.collectionStationId
                lineId = it.lineId
            }
        }
        val request = FavoriteLinesRealTimeDataRequest(favoriteLines)
        fillRequestCommonParams(request)
        val observable = apiService.fetchFavoriteLines(request)
            .compose(NetworkScheduler.compose())
        subscribeData(observable, this, successBlock = { response ->
            collectedLines.forEachIndexed { index, collectedLine ->
                if (response != null && index < response.size) {
                    collectedLine.stopsFromCurrentStation =
                        response.get(index).stopsFromCurrentStation
                }
            }
            applyRemindStatus(collectedLines)
            collectedLinesLiveData.postValue(collectedLines)
        }, errorBlock = { _, _ ->
            collectedLinesLiveData.postValue(null)
        })
    }

    /**
     * Writes remind 1 for this line and station on a new single-thread executor, off the calling
     * thread. From that same thread it then starts the re-read and a real-time refresh.
     */
    fun turnOnRemind(lineId: String, stationId: String) {
        Executors.newSingleThreadExecutor().execute {
            CollectedLineDatabase.getDatabase(mApplication).collectedLineDao()
                .updateLine(
                    lineId,
                    stationId,
                    1,
                    "YOUR_APP_KEY"
                )
            updateRemindOnServer(lineId, stationId, 1)
            RealTimeRefreshManager.getInstance()?.refresh()
        }

    }

    /**
     * Same sequence as turnOnRemind, but with remind 2.
     */
    fun turnOffRemind(lineId: String, stationId: String) {
        Executors.newSingleThreadExecutor().execute {
            CollectedLineDatabase.getDatabase(mApplication).collectedLineDao()
                .updateLine(
                    lineId,
                    stationId,
                    2,
                    "YOUR_APP_KEY"
                )
            updateRemindOnServer(lineId, stationId, 2)
            RealTimeRefreshManager.getInstance()?.refresh()
        }

    }

    /**
     * Changes the items already held by the LiveData in place and reposts the same list; nothing
     * happens when the value is null or empty. An item matches only if its line id and station id
     * are both non-empty and equal to the arguments.
     */
    private fun updateRemindLocally(
        lineId: String,
        stationId: String,
        isOpen: Int
    ) {
        collectedLinesLiveData.value?.let {
            if (it.isNotEmpty()) {
                it.forEach { l ->
                    if (!TextUtils.isEmpty(l.lineId) && l.lineId == lineId && !TextUtils.isEmpty(l.collectionStationId) && l.collectionStationId == stationId) {
                        l.remind = isOpen
                    }
                }
                collectedLinesLiveData.postValue(collectedLinesLiveData.value)
            }
        }

    }

    /**
     * Opens the line detail route with the tapped item's station id, line name and line id; the
     * cast requires the adapter to hold CollectedLine items.
     */
    object LineDetailClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val model = adapter.getItem(position) as CollectedLine
            ARouter.getInstance().build("/bus_live/lineDetail")
                .withString("station_id", model.collectionStationId)
                .withString("line_name", model.lineName)
                .withString("line_id", model.lineId).navigation()
        }
    }
}
