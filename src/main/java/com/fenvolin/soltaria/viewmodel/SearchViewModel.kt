/*
 * Backs a search screen: a keyword search against the bus API, then an AMap POI search, merged
 * into one SearchData and published through searchLiveData. It also reads and writes search
 * history in a local database and loads up to two common addresses. The two searches are ordered
 * through shared state. searchStations resets currentSearchData to null and sets it again once the
 * bus response is mapped. searchPoi fires at once if that data exists; otherwise it parks its
 * request in pendingCallback until the bus observer runs it. History writes run on the io
 * scheduler and announce themselves on the LiveDataBus key SEARCH_HISTORY_UPDATE.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import app.network.api.BusApi
import app.soltaria.search.SearchListener
import com.fenvolin.soltaria.db.SearchHistoryDatabase
import com.fenvolin.soltaria.model.CommonlyAddress
import com.fenvolin.soltaria.model.SearchData
import com.fenvolin.soltaria.model.SearchHistory
import com.fenvolin.soltaria.model.SearchedLine
import com.fenvolin.soltaria.model.SearchedStation
import com.fenvolin.common.base.BaseApp
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.Callable

// 搜索历史所属的应用标识
private const val APP_KEY = "YOUR_APP_KEY"

/**
 * 搜索页面ViewModel
 */
class SearchViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    /**
     * The !! makes construction throw if ApiClient.instance is null, so this view model cannot
     * exist without a configured client.
     */
    private val api: BusApi = ApiClient.instance?.createRetrofit(BusApi::class.java)!!

    // 搜索历史数据流
    val historyLiveData = MutableLiveData<List<SearchHistory>>()

    // 搜索结果数据流
    val searchLiveData = MutableLiveData<SearchData>()

    // 常用地址数据流
    val addressLiveData = MutableLiveData<List<CommonlyAddress?>>()

    // 当前搜索数据缓存
    private var currentSearchData: SearchData? = null

    // 待执行的POI搜索回调（在公交搜索完成后再调用高德搜索）
    private var pendingCallback: SearchListener? = null

    /**
     * 加载搜索历史
     */
    fun loadSearchHistory() {
        // Failure publishes null rather than an empty list, so observers of historyLiveData must
        // handle null as well as an empty list.
        val observer = object : DisposableSingleObserver<List<SearchHistory>>() {
            override fun onSuccess(list: List<SearchHistory>) {
                historyLiveData.value = list
            }

            override fun onError(e: Throwable) {
                historyLiveData.value = null
            }
        }
        // The query runs on the io scheduler and its result is delivered on the main thread, where
        // setting LiveData.value directly is allowed.
        SearchHistoryDatabase.getInstance(mApplication)
            .searchHistoryDao()
            .getSearchHistories(APP_KEY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }

    /**
     * 保存搜索历史（站点）
     */
    fun saveStationHistory(station: SearchedStation) {
        SearchHistory().apply {
            // The type marks the record kind, and the save methods here use 1 for lines, 2 for
            // stations and 3 for POIs.
            type = 2
            appKey = APP_KEY
            desc = ""
            id = station.stationId.toString()
            keyWord = station.stationName
            title = station.stationName
            longitude = station.longitude
            latitude = station.latitude
            searchTime = System.currentTimeMillis()
        }.also { saveHistory(it) }
    }

    /**
     * 保存搜索历史（线路）
     */
    fun saveLineHistory(line: SearchedLine) {
        SearchHistory().apply {
            type = 1
            appKey = APP_KEY

            // Start and end stations are joined with " - ", so stations A and B give "A - B"; a
            // null station is formatted as the text "null".
            desc = String.format("%s - %s", line.startStation, line.endStation)
            startTime = line.startTime
            endTime = line.endTime
            // The !! throws on a null lineId, so only lines with an id can be saved.
            id = line.lineId!!
            keyWord = line.lineNum
            title = line.lineNum
            searchTime = System.currentTimeMillis()
        }.also { saveHistory(it) }
    }

    /**
     * 保存搜索历史（POI）
     */
    fun savePoiHistory(poiItem: PoiItem) {
        SearchHistory().apply {
            type = 3
            appKey = APP_KEY
            desc = poiItem.adName
            // The POI title doubles as the record id, so two POIs with the same title get the same
            // id.
            id = poiItem.title
            keyWord = poiItem.title
            title = poiItem.title
            longitude = poiItem.latLonPoint.longitude
            latitude = poiItem.latLonPoint.latitude
            searchTime = System.currentTimeMillis()
        }.also { saveHistory(it) }
    }

    /**
     * 更新搜索历史时间（触摸历史）
     */
    fun touchHistory(history: SearchHistory) {
        // Only the timestamp changes before the same record goes back through the
        // insert-or-replace path in saveHistory.
        history.searchTime = System.currentTimeMillis()
        saveHistory(history)
    }

    /**
     * 保存搜索历史记录
     */
    private fun saveHistory(history: SearchHistory) {
        // Insert, clearDirt and the bus notification run in that order inside one callable on the
        // io thread, so listeners hear of the change only after both database calls return;
        // postValue is used because this runs off the main thread.
        Single.fromCallable(Callable {
            SearchHistoryDatabase.getInstance(mApplication).searchHistoryDao().insertOrReplaceSearchHistory(history)
            SearchHistoryDatabase.getInstance(mApplication).searchHistoryDao().clearDirt(APP_KEY)
            LiveDataBus.getInstance().with("SEARCH_HISTORY_UPDATE", Boolean::class.java).postValue(true)
            // The true result exists only because a Single must emit a value; subscribe() with no
            // consumer ignores it.
            true
        })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe()
            .also { addDisposable(it) }
    }

    /**
     * 清空搜索历史
     */
    fun clearSearchHistory() {
        // Clearing follows the same pattern as saveHistory: the database call runs on io, then the
        // same update event is posted.
        Single.fromCallable(Callable {
            SearchHistoryDatabase.getInstance(mApplication).searchHistoryDao().clearSearchHistory(APP_KEY)
            LiveDataBus.getInstance().with("SEARCH_HISTORY_UPDATE", Boolean::class.java).postValue(true)
            true
        })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe()
            .also { addDisposable(it) }
    }

    /**
     * 加载常用地址
     */
    fun loadCommonlyAddresses() {
        api.fetchCommonlyAddresses(BaseRequestParam().addCommonParamWithMap())
            .compose(NetworkScheduler.compose())
            .subscribeData(
                this,
                nonNullCall = { list ->
                    var addressList: List<CommonlyAddress?> = ArrayList()
                    addressList = if (list.isNullOrEmpty()) {
                        // The list is always normalised to exactly two slots padded with null: no
                        // addresses give [null, null], one gives [a, null], and three or more keep
                        // only the first two.
                        listOf<CommonlyAddress?>(null, null)
                    } else if (list.size >= 2) {
                        list.subList(0, 2).toList()
                    } else if (list.size == 1) {
                        listOf(list[0], null)
                    } else {
                        listOf<CommonlyAddress?>(null, null)
                    }
                    addressLiveData.value = addressList
                }
            )
    }

    /**
     * 搜索POI（地图）
     */
    fun searchPoi(keyWord: String) {
        // The query has an empty category and is limited to the city in the third argument; only
        // the first page of 20 results is requested.
        val query = PoiSearch.Query(keyWord, "", "西宁")
        query.pageSize = 20
        query.pageNum = 1
        val poiSearch = PoiSearch(BaseApp.appContext, query)

        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult, rCode: Int) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // POIs are written into the shared currentSearchData, so the bus lines and
                    // stations already there stay beside them; if that data is null, the safe call
                    // skips the write and filterResults returns an empty SearchData.
                    currentSearchData?.poiList = poiResult.pois
                } else {
                    currentSearchData?.poiList = null
                }
                filterResults(keyWord, currentSearchData)
                // The published value is a fresh filtered copy: stations and lines not containing
                // the keyword are dropped, while POIs pass through unchanged.
                searchLiveData.value = filterResults(keyWord, currentSearchData)
            }

            override fun onPoiItemSearched(poiItem: PoiItem, i: Int) {
            }
        })

        // 如果公交搜索已完成，直接执行POI搜索；否则注册等待回调
        if (currentSearchData != null) {
            poiSearch.searchPOIAsyn()
        } else {
            // The parked search runs when searchStations' observer fires; a second searchPoi
            // before then overwrites it, so only the latest parked search runs.
            pendingCallback = RetrySearchCallback(poiSearch)
        }
    }

    /**
     * 公交搜索完成后，触发之前挂起的POI搜索
     */
    private class RetrySearchCallback(private val search: PoiSearch) : SearchListener {
        /**
         * Both outcomes start the POI search, so it runs even when the bus search fails; in that
         * case currentSearchData is still null and an empty SearchData is published.
         */
        override fun onSearchResult(data: SearchData) {
            search.searchPOIAsyn()
        }

        override fun onSearchError(error: String) {
            search.searchPOIAsyn()
        }
    }

    /**
     * 搜索公交
     */
    fun searchStations(keyWord: String) {
        // Clearing first makes any searchPoi call during this request wait for it, instead of
        // merging into the previous keyword's data.
        currentSearchData = null
        api.searchBus(BaseRequestParam().addCommonParamWithMap(mapOf("keyword" to keyWord)))
            .map { response ->
                SearchData().apply {
                    lineList = response.data?.searchedLineList
                    stationList = response.data?.searchedStationList
                }.also { currentSearchData = it }
            }
            .compose(NetworkScheduler.compose())
            .subscribeWith(object : DisposableObserver<SearchData>() {
                override fun onNext(data: SearchData) {
                    // The parked search is fired and then cleared so it runs once; the bus-only
                    // result is published now, and the POI callback later republishes the filtered
                    // merge.
                    pendingCallback?.onSearchResult(data)
                    pendingCallback = null
                    searchLiveData.value = data
                }

                override fun onError(e: Throwable) {
                    // Errors also release the parked POI search, then publish null so observers
                    // can show an empty or failed state.
                    pendingCallback?.onSearchError(e.localizedMessage ?: e.toString())
                    pendingCallback = null
                    searchLiveData.value = null
                }

                override fun onComplete() {
                }
            })
            .also { addDisposable(it) }
    }

    /**
     * 过滤搜索结果
     */
    private fun filterResults(keyWord: String, originalData: SearchData?): SearchData {
        // A new object is built instead of filtering in place, so currentSearchData keeps the full
        // lists for later merges.
        val filteredData = SearchData()
        if (originalData == null) return filteredData

        filteredData.poiList = originalData.poiList

        val stations = originalData.stationList
        val lines = originalData.lineList

        // A null or empty list leaves the field at SearchData's default.
        if (stations != null && stations.isNotEmpty()) {
            stations.filter {
                // Matching is a case-insensitive substring test in the default locale, so keyword
                // "k1" matches "K12"; a null stationName throws.
                it.stationName!!.uppercase(Locale.getDefault()).contains(keyWord.uppercase(Locale.getDefault()))
            }.also {
                filteredData.stationList = it
            }
        }

        if (lines != null && lines.isNotEmpty()) {
            lines.filter {
                // Lines are matched the same way on lineNum, and a null lineNum throws.
                it.lineNum!!.uppercase(Locale.getDefault()).contains(keyWord.uppercase(Locale.getDefault()))
            }.also {
                filteredData.lineList = it
            }
        }
        return filteredData
    }
}
