/*
 * Backs a trip-planning home screen: it reads and clears locally stored travel history, fetches
 * saved addresses from the network and sorts them into home and company slots, and handles taps on
 * those slots. Results reach the UI through LiveData fields. A filled slot is published as a
 * PoiItem on the "PICK_LOCATION" channel of LiveDataBus, while an empty or not-yet-loaded slot
 * opens login or the address list.
 */
package com.fenvolin.ralnoto.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import app.network.renteVo.RenteVoApi
import com.fenvolin.ralnoto.db.PlanHistoryDatabase
import com.fenvolin.ralnoto.model.CommonlyAddress
import com.fenvolin.ralnoto.model.HomeAndCompany
import com.fenvolin.ralnoto.model.TravelHistory
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.extension.launch
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler

class RenteVoHomeViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    private var api: RenteVoApi = ApiClient.instance!!.createRetrofit(RenteVoApi::class)
    var loading = MutableLiveData<Boolean>(false)
    var searchHistory: MutableLiveData<List<TravelHistory>>? = MutableLiveData<List<TravelHistory>>()
    val homeAndCompany = MutableLiveData<HomeAndCompany>()

    fun loadSearchHistory() {
        launch {
            searchHistory?.postValue(PlanHistoryDatabase.getDatabase(mApplication).getHistoryDao().getAll())
        }
    }


    fun toggleLoading() {
        // Depends on loading never being null; it starts at false, so the first call sets it to
        // true.
        loading.value = !loading.value!!
    }

    fun clearHistory() {
        launch {
            PlanHistoryDatabase.getDatabase(mApplication).getHistoryDao().clearAll()
            // Observers receive null here rather than an empty list.
            searchHistory?.value = null
        }
    }

    fun loadCommonAddresses() {
        var observable = api.listCommonlyAddresses(
            BaseRequestParam().addCommonParamWithMap()
        ).compose(NetworkScheduler.compose())

        observable.subscribeData(this) { data: List<CommonlyAddress?>? ->
            var result = HomeAndCompany()
            // Null or empty data still publishes an empty HomeAndCompany. A later entry of the
            // same type overwrites an earlier one, and other types are ignored.
            if (!data.isNullOrEmpty()) {
                data.forEach {
                    // location type 1 is home, 2 is company
                    when (it?.locationType) {
                        1 -> result.home = it
                        2 -> result.company = it
                    }
                }
            }
            homeAndCompany.value = result
        }
    }

    fun selectCommonAddress(index: Int) {
        // Index 0 is home and 1 is company. Any other index, such as 2, skips this check and reads
        // the company slot.
        if ((homeAndCompany.value?.home == null && index == 0) || (homeAndCompany.value?.company == null && index == 1)) {
            if (!UserInfoManager.isLogin()) {
                ARouter.getInstance().build("/user_center/LoginActivity").navigation()
            } else {
                ARouter.getInstance().build("/bus_line_plan/addressList").navigation()
            }
        } else {
            var commonlyAddress =
                if (index == 0) homeAndCompany.value?.home else homeAndCompany.value?.company
            LiveDataBus.getInstance().with("PICK_LOCATION", PoiItem::class.java).value = PoiItem(
                null, LatLonPoint(commonlyAddress!!.latitudeInfo!!.toDouble(), commonlyAddress.longitudeInfo!!.toDouble()),
                commonlyAddress.locationName, commonlyAddress.locationDetail
            )
        }
    }

}
