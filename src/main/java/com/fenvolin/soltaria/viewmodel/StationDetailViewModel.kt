/*
 * Loads one station's details and shows the lines serving it in a data-bound RecyclerView list;
 * tapping a line opens the line-detail route. The click handler reads the stationId stored by
 * loadStationDetail, so it passes null until a load has run. One response updates lineLiveData and
 * stationLiveData together. rvm is wired to lineLiveData in init, so the list follows the line
 * data.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.bus.live.BindingIds
import app.network.api.BusApi
import app.soltaria.util.RsaEncryptor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.databinding.ItemStationDetailBinding
import com.fenvolin.soltaria.model.StationBaseInfo
import com.fenvolin.soltaria.model.StationLineInfo
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.databinding.service.RecyclerViewService
import com.fenvolin.common.databinding.viewmodel.RecyclerViewModel
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.fenvolin.common.utils.ToastUtil

/**
 * 站点详情页面ViewModel
 */
class StationDetailViewModel(mApplication: Application) : BaseViewModel(mApplication),
        RecyclerViewService<StationLineInfo, ItemStationDetailBinding> {

    /**
     * The !! throws during construction if ApiClient.instance is null.
     */
    private var api: BusApi = ApiClient.instance!!.createRetrofit(BusApi::class.java)

    // 站点ID
    private var stationId: String? = null

    // 线路数据流
    val lineLiveData = MutableLiveData<List<StationLineInfo>>()

    // 站点数据流
    val stationLiveData = MutableLiveData<StationBaseInfo?>()

    // 线路列表的RecyclerViewModel
    override var rvm: RecyclerViewModel<StationLineInfo, ItemStationDetailBinding>? = null

    init {
        // Each row inflates item_station_detail and binds its StationLineInfo to the
        // BindingIds.line variable.
        rvm = RecyclerViewModel<StationLineInfo, ItemStationDetailBinding>(
                layoutId = R.layout.item_station_detail,
                variableId = BindingIds.line,
                onItemClickListener = object : OnItemClickListener {
                    // The route gets line_id from positiveLineId, falling back to negativeLineId
                    // when that is null.
                    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        (baseQuickAdapter.getItem(position) as StationLineInfo)?.let { detailInfo ->
                            ARouter.getInstance().build("/bus_live/lineDetail")
                                    .withString("station_id", stationId)
                                    .withString("line_name", detailInfo.lineName)
                                    .withString("line_id",
                                            detailInfo.positiveLineId ?: detailInfo.negativeLineId)
                                    .navigation()
                        }
                    }
                },
                liveData = lineLiveData
        )
    }

    /**
     * 加载站点详情
     */
    fun loadStationDetail(stationId: String) {
        // This is stored before the request so item clicks can pass the station to the line-detail
        // route.
        this.stationId = stationId
        // The station id is sent as destinationId, encrypted by RsaEncryptor with the given key
        // string, together with the common parameters.
        val param = BaseRequestParam().addCommonParamWithMap(
                mapOf("destinationId" to RsaEncryptor.encrypt(stationId,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB")))

        // On success, both LiveData take the response's lines and station. On error, both are set
        // to null and the message is shown as a toast, so observers must treat null as no data.
        api.fetchStationDetail(param).compose(NetworkScheduler.compose())
                .subscribeData(this, nonNullCall = { baseInfo ->
                    lineLiveData.value = baseInfo?.lines
                    stationLiveData.value = baseInfo?.station
                }, errorCall = { _, msg ->
                    lineLiveData.value = null
                    stationLiveData.value = null
                    ToastUtil.showShort(msg)
                })
    }
}
