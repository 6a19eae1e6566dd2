/*
 * Backs a screen where the user picks a place and saves it as a commonly used address through a
 * Retrofit API. The pick can come from the device location, from a keyword POI search, or from
 * locally stored search history. All of these routes set the shared pickedLocation, which must be
 * non-null before saving. Search results and history both reach the UI through poiListLiveData,
 * and the PoiListModel flag is true for history and false for search results. Every selected POI
 * is also written to the local history database.
 */
package com.fenvolin.ralnoto.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import app.network.renteVo.RenteVoApi
import com.fenvolin.ralnoto.db.PlanHistoryDatabase
import com.fenvolin.ralnoto.model.CommonlyAddress
import com.fenvolin.ralnoto.model.PoiListModel
import com.fenvolin.ralnoto.model.SearchPoiHistory
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.extension.d
import com.fenvolin.common.extension.launch
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.manager.LocationManager
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.common.utils.ToastUtil

class CommonlyAddressEditViewModel(mApplication: Application) : BaseViewModel(mApplication), PoiSearch.OnPoiSearchListener {
    /**
     * Created once when the ViewModel is constructed. If ApiClient.instance is null, the !! throws
     * and construction fails.
     */
    private var mApi: RenteVoApi =
        ApiClient.instance!!.createRetrofit(RenteVoApi::class)

    var searchKeyword: String? = null
    /**
     * Carries both search results and history lists. The flag in PoiListModel tells the observer
     * which one it holds.
     */
    var poiListLiveData: MutableLiveData<PoiListModel> = MutableLiveData()
    val messageLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Set by locate() or selectPoi() and read with !! in saveCommonlyAddress, so saving before
     * either has produced a pick throws.
     */
    var pickedLocation: PoiItem? = null
    /**
     * Receives true after a location fix has been turned into pickedLocation. Nothing is posted on
     * failure.
     */
    val locatedLiveData = MutableLiveData<Boolean>()

    /**
     * Stamps request metadata onto the payload, with the timestamp taken at call time. Login
     * fields are written only when a user is logged in; otherwise they keep whatever the object
     * already held. The push token is never left null.
     */
    fun fillCommonFields(commonlyAddress: CommonlyAddress) {
        commonlyAddress.jalrodexAppId = "YOUR_APP_ID"
        commonlyAddress.appKey = "YOUR_APP_ID"
        commonlyAddress.timeRequest = System.currentTimeMillis()
        commonlyAddress.versionName = "3.1.7"
        commonlyAddress.versionCode = "317"
        commonlyAddress.phoneVersion = CacheDataUtil.phoneVersion
        commonlyAddress.phoneModel = CacheDataUtil.phoneModel
        commonlyAddress.phoneManufacturer = CacheDataUtil.phoneManufacturer
        commonlyAddress.deviceType = 1
        if(UserInfoManager.isLogin()){
            val loginInfo = UserInfoManager.getLoginInfo()
            commonlyAddress.loginAccountId=loginInfo?.loginAccount?.loginAccountId
            commonlyAddress.loginToken = loginInfo?.loginToken
            commonlyAddress.loginName = loginInfo?.loginAccount?.loginName
        }
        commonlyAddress.pushToken = CacheDataUtil.getPushToken()?:""
        commonlyAddress.deviceId = CacheDataUtil.deviceID
    }

    /**
     * A null initData creates a new record carrying the type, city name and city code, and sends
     * it to the save endpoint. A non-null initData is changed in place and sent to the update
     * endpoint. In both paths the toast and finish run inside the subscribeData callback.
     */
    fun saveCommonlyAddress(type: Int, initData: CommonlyAddress?, finish: () -> Unit) {
        if (initData == null) {
            val commonlyAddress = CommonlyAddress()
            commonlyAddress.locationType = type
            commonlyAddress.locationName = pickedLocation!!.title
            commonlyAddress.locationDetail = pickedLocation!!.snippet
            commonlyAddress.latitudeInfo = pickedLocation!!.latLonPoint.latitude.toString()
            commonlyAddress.longitudeInfo = pickedLocation!!.latLonPoint.longitude.toString()
            commonlyAddress.cityName = pickedLocation!!.cityName
            commonlyAddress.cityCode = pickedLocation!!.cityCode
            fillCommonFields(commonlyAddress)
            mApi.saveCommonlyAddress(commonlyAddress)
                .compose(
                    NetworkScheduler.compose()
                ).subscribeData(this) {
                    ToastUtil.showShort("已添加常用地址")
                    finish()
                }
        } else {
            // An existing record keeps its own locationType, cityName and cityCode; only the name,
            // detail and coordinates are replaced.
            initData.locationName = pickedLocation!!.title
            initData.locationDetail = pickedLocation!!.snippet
            initData.latitudeInfo = pickedLocation!!.latLonPoint.latitude.toString()
            initData.longitudeInfo = pickedLocation!!.latLonPoint.longitude.toString()
            fillCommonFields(initData)
            mApi.updateCommonlyAddress(initData)
                .compose(
                    NetworkScheduler.compose()
                ).subscribeData(this) {
                    ToastUtil.showShort("已修改常用地址")
                    finish()
                }
        }
    }

    /**
     * Stores the title as address and the snippet as addressName. getPoiHistory maps them back in
     * the same order, so a stored item round-trips with its title and snippet intact.
     */
    fun addPoiHistory(poiItem: PoiItem) {
        val model = SearchPoiHistory()
        model.address = poiItem.title
        model.addressName = poiItem.snippet
        model.lat = poiItem.latLonPoint.latitude
        model.lng = poiItem.latLonPoint.longitude
        model.lastQueryTimes = System.currentTimeMillis()
        launch {
            PlanHistoryDatabase.getDatabase(mApplication).getPlanDao()
                .insert(model)
        }
    }

    fun clearPoiHistory() {
        launch {
            PlanHistoryDatabase.getDatabase(mApplication).getPlanDao()
                .deleteAll()
            // Emits a null list after deletion so the observer can clear the history it shows.
            poiListLiveData.value = PoiListModel(poiList = null)
        }
    }

    /**
     * On success, builds a PoiItem with a null id, using aoiName as both title and snippet.
     * postValue is used here because it may be called from any thread. A null locateInfo throws.
     */
    fun locate() {
        LocationManager.getInstance()?.startLocation {
            locationSuccess { locateInfo ->
                pickedLocation = PoiItem(
                    null,
                    LatLonPoint(locateInfo!!.latitude, locateInfo.longitude),
                    locateInfo.aoiName,
                    locateInfo.aoiName
                )
                locatedLiveData.postValue(true)
            }
            // Errors are only logged; pickedLocation and locatedLiveData stay unchanged.
            locationError { _, msg -> msg?.d() }
        }
    }

    fun getPoiHistory() {
        launch {
            val allHistory = PlanHistoryDatabase.getDatabase(mApplication).getPlanDao()
                .getAll()
            poiListLiveData.value =
                PoiListModel(true, allHistory?.map {
                    PoiItem(
                        "",
                        LatLonPoint(it.lat, it.lng),
                        it.address,
                        it.addressName
                    )
                } as List<PoiItem>?)
        }
    }

    /**
     * Selecting an item also records it, so it shows up in history the next time the keyword is
     * empty.
     */
    fun selectPoi(item: PoiItem) {
        pickedLocation = item
        addPoiHistory(item)
    }

    fun searchPoi(keyWord: String) {
        // An empty keyword shows stored history instead of querying, and no search request is
        // made.
        if (keyWord.isEmpty()) {
            getPoiHistory()
            return
        }
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        val query = PoiSearch.Query(keyWord, "", "西宁")
        // 设置每页最多返回多少条poiItem
        query.pageSize = 20
        // 设置查第一页
        query.pageNum = 1
        val poiSearch = PoiSearch(mApplication, query)
        // Results come back asynchronously through onPoiSearched on this ViewModel. Only the first
        // page of up to 20 items is ever requested.
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
        // Only rCode 1000 publishes results, with the false flag marking them as search output. On
        // that code a null poiResult throws at the !!. Any other code shows a toast and leaves the
        // previous list in place.
        if (rCode == 1000) {
            val poiList = poiResult!!.pois
            poiListLiveData.value = PoiListModel(false,poiList)
        } else {
            ToastUtil.showShort("Poi搜索失败")
        }
    }

    /**
     * Required by OnPoiSearchListener. This class starts only list searches through searchPOIAsyn,
     * and this callback does nothing.
     */
    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
    }

}
