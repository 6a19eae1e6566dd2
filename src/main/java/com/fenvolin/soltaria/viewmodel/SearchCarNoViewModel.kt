/*
 * Searches vehicles by bus number and shows the matches in a bound list whose rows open a line
 * detail screen. searchByCarNo posts each response into a LiveData that the RecyclerViewModel also
 * reads, so results reach the list without further wiring, and failures post null. Row taps go
 * through one shared click listener that routes with ARouter.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.databinding.SearchCarnoResultListItemBinding
import com.fenvolin.soltaria.model.SearchCarData
import com.fenvolin.soltaria.model.SearchCarModel
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.databinding.service.RecyclerViewService
import com.fenvolin.common.databinding.viewmodel.RecyclerViewModel
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import app.network.api.BusApi
import app.bus.live.AppConstants
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class SearchCarNoViewModel(mApplication: Application)  : BaseViewModel(mApplication), RecyclerViewService<SearchCarModel, SearchCarnoResultListItemBinding> {

    private val searchResultsLiveData = MutableLiveData<List<SearchCarModel>>()

    private val apiService: BusApi = ApiClient.instance!!.get(BusApi::class)

    /**
     * The list model reads from searchResultsLiveData, the same LiveData that searchByCarNo
     * writes. Each item is rendered with the search result row layout and the app's binding
     * variable id.
     */
    private var recyclerViewModel: RecyclerViewModel<SearchCarModel,SearchCarnoResultListItemBinding> = RecyclerViewModel(layoutId = R.layout.search_carno_result_list_item,
        variableId = AppConstants.bindingVariableId, onItemClickListener = LineDetailClickListener.ITEM_CLICK_LISTENER, liveData = searchResultsLiveData)

    val searchResultLiveData: MutableLiveData<List<SearchCarModel>>
        get() = searchResultsLiveData

    fun searchByCarNo(keyword: String) {
        val params: MutableMap<String, Any> = mutableMapOf(
            "busId" to keyword,
            "like" to true
        )
        val observable = apiService.fetchCarByNo(
            BaseRequestParam().addCommonParamWithMap(params)
        )
            .compose(NetworkScheduler.compose())
        // A successful callback with null data throws on the !! assertion. Otherwise the
        // lineBusDtoList is posted directly, and it may itself be null.
        subscribeData(observable, this, { data: SearchCarData? ->
            searchResultsLiveData.value = data!!.lineBusDtoList
        }) {_,_ ->
            searchResultsLiveData.value = null
        }
    }

    /**
     * Replacing rvm swaps the list model. The replacement receives search results only if it was
     * built on searchResultLiveData.
     */
    override var rvm: RecyclerViewModel<SearchCarModel, SearchCarnoResultListItemBinding>
        get() = recyclerViewModel
        set(c1) {
            this.recyclerViewModel = c1
        }

    class LineDetailClickListener : OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
            // Each adapter item must be a SearchCarModel, or the cast throws. Its line name, line
            // id and bus id are passed as string extras to the line detail route.
            val model = adapter.getItem(i) as SearchCarModel
            ARouter.getInstance().build("/bus_live/lineDetail")
                .withString("line_name", model.lineName)
                .withString("line_id", model.lineId)
                .withString("bus_id", model.busId)
                .navigation()
        }

        companion object {
            /**
             * One instance serves every list, since the listener keeps no state of its own.
             */
            val ITEM_CLICK_LISTENER: LineDetailClickListener = LineDetailClickListener()
        }
    }
}
