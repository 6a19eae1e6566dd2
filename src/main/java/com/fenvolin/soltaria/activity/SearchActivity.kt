/*
 * Search screen that swaps a single RecyclerView between a history list and a live result list,
 * depending on whether the search box is empty. Typing runs station and POI lookups through the
 * view model. Its searchLiveData fills the result adapter, while historyLiveData rebuilds the
 * history rows and adds or removes the history header. Taps on either list open line, stop or
 * map-pick screens through ARouter, or hand a PoiItem to route planning. The adapters are built in
 * initViews, and initData dereferences them with !!, so it relies on initViews having run first.
 */
package com.fenvolin.soltaria.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.fenvolin.soltaria.BR
import com.fenvolin.soltaria.R
import app.search.adapter.SearchHistoryAdapter
import app.search.adapter.SearchResultAdapter
import com.fenvolin.soltaria.databinding.ActivitySearchBinding
import com.fenvolin.soltaria.model.SearchData
import com.fenvolin.soltaria.model.SearchHistoryItemData
import com.fenvolin.soltaria.model.SearchResultItem
import com.fenvolin.soltaria.model.SearchedLine
import com.fenvolin.soltaria.model.SearchedStation
import com.fenvolin.soltaria.viewmodel.SearchViewModel
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.dialog.CommonAlertDialog
import com.fenvolin.common.dialog.DialogFactory
import com.fenvolin.common.manager.LocationManager
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.utils.ToastUtil

@Route(path = "/bus_live/busSearch")
class SearchActivity : BaseDataBindingActivity<ActivitySearchBinding, SearchViewModel>(), View.OnClickListener {
    
    /**
     * Created in initViews and used with !! everywhere afterwards.
     */
    var historyAdapter: SearchHistoryAdapter? = null
    /**
     * Kept as a field so the history observer and the clear-history dialog can remove this exact
     * instance and later re-add it.
     */
    var historyHeaderView: View? = null
    var searchResultAdapter: SearchResultAdapter? = null
    
    override fun getLayoutRes(): Int = R.layout.activity_search
    override fun getInitVariableId(): Int = BR.searchViewModel
    
    public override fun getTitleBarType(): Int = 0
    override fun getTitleBarMode(): Int = 3
    
    override fun initViews(savedInstanceState: Bundle?) {
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        // Pads the top bar by the status bar height so its content starts below the status bar.
        mBinding.llTopBar.setPadding(0, statusBarHeight, 0, 0)
        mBinding.ivClear.setOnClickListener(this)
        
        // 初始化历史适配器
        historyAdapter = SearchHistoryAdapter(R.layout.search_page_history_list_item)
        historyHeaderView = createHistoryHeader()
        historyAdapter!!.setHeaderView(historyHeaderView!!)
        historyAdapter!!.setEmptyView(createEmptyView())
        
        mBinding.rvList.layoutManager = LinearLayoutManager(this)
        
        // 初始化搜索结果适配器
        searchResultAdapter = SearchResultAdapter()
        val searchEmptyView = LayoutInflater.from(this).inflate(R.layout.search_poi_empty, null, false)
        searchResultAdapter!!.setEmptyView(searchEmptyView)
        
        mBinding.ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The screen opens in history mode; toggleSearchMode swaps to the result adapter once text
        // is entered.
        mBinding.rvList.adapter = historyAdapter

        // 定位结果在本页不做处理
        LocationManager.getInstance()?.startLocation {
            locationSuccess { _ -> }
            locationError { _, _ -> }
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Reloads history on every resume, so entries touched or saved before opening another
        // screen show up on return.
        mViewModel?.loadSearchHistory()
    }
    
    private fun toggleSearchMode(isSearching: Boolean) {
        if (isSearching) {
            mBinding.rvList.adapter = searchResultAdapter
        } else {
            mBinding.rvList.adapter = historyAdapter
            // Clears the old results when leaving search mode, so the next search does not briefly
            // show the previous keyword's rows.
            searchResultAdapter?.setList(null)
        }
    }

    override fun initData() {
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs on every edit, including the setText("") from the clear button. No trimming
            // happens here, so text of only spaces counts as non-empty and fires both the station
            // and POI searches, while the result observer trims the keyword it passes on.
            override fun afterTextChanged(s: Editable) {
                var keyword = s.toString()
                val isEmpty = TextUtils.isEmpty(s.toString())
                toggleSearchMode(!isEmpty)
                mBinding.ivClear.visibility = if (isEmpty) View.GONE else View.VISIBLE
                if (!isEmpty) {
                    mViewModel?.searchStations(keyword)
                    mViewModel?.searchPoi(keyword)
                } else {
                    mViewModel!!.loadSearchHistory()
                }
            }
        })
        
        historyAdapter!!.setOnItemClickListener(OnItemClickListener { _, _, position ->
            historyAdapter!!.getItem(position)?.let { onHistoryItemClick(it) }
        })
        
        // Only the "go here" button is a clickable child on history rows; it is handled by
        // onHistoryChildClick.
        historyAdapter!!.addChildClickViewIds(R.id.ll_go_here)
        historyAdapter!!.setOnItemChildClickListener(OnItemChildClickListener { _, _, position ->
            historyAdapter!!.getItem(position)?.let { onHistoryChildClick(it) }
        })
        
        searchResultAdapter!!.setOnItemClickListener(OnItemClickListener { _, _, position ->
            var item = searchResultAdapter!!.getItem(position)
            onSearchItemClick(item)
        })
        
        // Two child ids are registered and dispatched by view id below: "go here" starts route
        // planning, "more" filters the list to one result type.
        searchResultAdapter!!.addChildClickViewIds(R.id.ll_go_here, R.id.tv_more)
        searchResultAdapter!!.setOnItemChildClickListener(OnItemChildClickListener { _, view, position ->
            val id = view.id
            val item = searchResultAdapter!!.getItem(position)
            if(id == R.id.ll_go_here) {
                onSearchChildClick(item)
            }else if(id == R.id.tv_more) {
                showMoreResults(item)
            }
        })
        
        // A null list is treated as empty. An empty list drops the header so only the empty view
        // shows. Otherwise the header is re-added if an earlier clear had removed it.
        mViewModel?.historyLiveData?.observe(this, Observer { searchHistoryList ->
            val items: MutableList<SearchHistoryItemData> = mutableListOf()
            searchHistoryList?.forEach { searchHistory ->
                items.add(SearchHistoryItemData(searchHistory))
            }
            historyAdapter!!.setList(items)
            if (items.isEmpty() && historyHeaderView != null) {
                historyAdapter!!.removeHeaderView(historyHeaderView!!)
            }else if (!historyAdapter!!.hasHeaderLayout()) {
                historyAdapter!!.addHeaderView(this.historyHeaderView!!)
            }
        })
        mViewModel?.searchLiveData?.observe(this, Observer { searchData ->
            val keyword = mBinding.etSearch.text.toString().trim()
            updateSearchResults(keyword, searchData)
        })
    }
    
    private fun updateSearchResults(keyword: String, searchData: SearchData) {
        searchResultAdapter!!.setKeyWord(keyword)
        searchResultAdapter!!.updateData(searchData, false)
    }

    private fun showMoreResults(item: SearchResultItem) {
        // Maps a section's item type to the row type to keep, matching the casts in
        // onSearchItemClick: 1 to 4 (PoiItem), 2 to 5 (SearchedStation), 3 to 6 (SearchedLine).
        // For example, "more" on a type-2 item shows only station rows; any other type passes 0.
        var onlyType = when(item.itemType){
            1 ->  4
            2 ->  5
            3 ->  6
            else -> 0
        }
        searchResultAdapter!!.showOnlyType(onlyType)
    }
    
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_clear -> mBinding.etSearch.setText("")
            // iv_delete sits in the history header; the confirm dialog appears only when there are
            // history rows to clear.
            R.id.iv_delete -> if (historyAdapter!!.data.isNotEmpty()) {
                showClearHistoryDialog()
            }
        }
    }
    
    private fun showClearHistoryDialog() {
        val dialog = DialogFactory.createAlertDialog("提示", "确认清空搜索历史吗？", "确认", "取消",object :
            CommonAlertDialog.OnButtonClickListener {
            override fun onPositiveClick(v: View?) {
                // Empties the list on screen before asking the view model to clear stored history,
                // then drops the header so only the empty view remains.
                historyAdapter!!.setList(ArrayList())
                mViewModel!!.clearSearchHistory()
                if (historyHeaderView != null) {
                    historyAdapter!!.removeHeaderView(historyHeaderView!!)
                }
            }
        
            override fun onNegativeClick(v: View?) {
        
            }
        })
        dialog.show(supportFragmentManager)
    }
    
    /**
     * 跳转到线路规划页面
     */
    private fun goToRenteVo(item: PoiItem) {
        // The same PoiItem goes out twice: it is posted to the PICK_LOCATION channel of
        // LiveDataBus and passed as the extra_line_plan_end argument of the common jump.
        LiveDataBus.getInstance()
            .with("PICK_LOCATION", PoiItem::class.java).value = item
        SchemeManager.startCommonJump(
            "/bus_line_plan/renteVo",
            false,
            hashMapOf("extra_line_plan_end" to item),
        )
    }
    
    /**
     * 跳转到路线详情页
     */
    private fun openLineDetail(lineId: String, lineName: String) {
        ARouter.getInstance().build("/bus_live/lineDetail").withString("line_id", lineId)
            .withString("line_name", lineName).navigation()
    }
    
    /**
     * 跳转到地图选点页面
     */
    private fun openMapSelectPoint(poiItem: PoiItem) {
        // Route extras here are strings, so the PoiItem is serialized to JSON with Gson; the pick
        // type is passed as 4.
        ARouter.getInstance().build("/bus_line_plan/mapSelectPoint")
            .withInt("map_location_pick_type", 4)
            .withString("map_location_pick_result", Gson().toJson(poiItem)).navigation()
    }
    
    /**
     * 站点详情
     */
    private fun openStopDetail(stationId: String, stationName: String) {
        ARouter.getInstance().build("/bus_live/stopDetail")
            .withString("station_id", stationId)
            .withString("station_name", stationName).navigation()
    }

    private fun createHistoryHeader(): View {
        val view = LayoutInflater.from(this).inflate(
            R.layout.fragment_search_history_header,
            null,
            false
        )
        val ivDelete = view.findViewById<ImageView>(R.id.iv_delete)
        // The header's delete button shares this activity's onClick, which handles it under
        // R.id.iv_delete.
        ivDelete.setOnClickListener(this)
        return view
    }
    
    
    private fun createEmptyView(): View {
        val view = LayoutInflater.from(this).inflate(
            R.layout.fragment_search_history_empty,
            null,
            false
        )
        return view
    }
    
    private fun onHistoryItemClick(item: SearchHistoryItemData) {
        // Type 1 opens a line, type 2 a stop and type 3 the map picker. Each branch then calls
        // touchHistory on the entry; other types do nothing.
        when (item.itemType) {
            1 -> item.mData.apply {
                    openLineDetail(id, title)
                    mViewModel!!.touchHistory(item.mData)
                }
            2 -> item.mData.apply {
                    openStopDetail(id, title)
                    mViewModel!!.touchHistory(item.mData)
                }
            3 -> item.mData.apply {
                // Rebuilds a PoiItem from the stored coordinates, title and desc, with an empty
                // id.
                var poiItem = PoiItem("", LatLonPoint(item.mData.latitude, item.mData.longitude),
                    item.mData.title, item.mData.desc)
                openMapSelectPoint(poiItem)
                mViewModel!!.touchHistory(item.mData)
            }
        }
    }
    
    private fun onHistoryChildClick(item: SearchHistoryItemData) {
        when (item.itemType) {
            // 站点
            2 ->  item.mData.apply {
                    // A stored station is rejected with a toast when either coordinate is exactly
                    // 0.0; the POI branch below has no such check.
                    if(longitude == 0.0 || latitude == 0.0) {
                        ToastUtil.showShort("位置信息缺失")
                        return
                    }
                    var poiItem = PoiItem("", LatLonPoint(item.mData.latitude, item.mData.longitude),
                        item.mData.title, item.mData.desc)
                    goToRenteVo(poiItem)
                }
            // Poi
            3 ->  item.mData.apply {
                    var poiItem = PoiItem("", LatLonPoint(item.mData.latitude, item.mData.longitude),
                        item.mData.title, item.mData.desc)
                    goToRenteVo(poiItem)
                }
            else -> return
        }
    }
    
    
    /**
     * Casts item.data according to the row type. Each branch opens the detail or map screen and
     * then saves a history entry; any other type is ignored.
     */
    private fun onSearchItemClick(item: SearchResultItem) {
        when (item.itemType) {
            4 -> (item.data as PoiItem).apply {
                    openMapSelectPoint(item.data as PoiItem)
                    mViewModel!!.savePoiHistory(item.data as PoiItem)
                }
            5 -> (item.data as SearchedStation).apply {
                    openStopDetail(stationId, stationName)
                    mViewModel!!.saveStationHistory(item.data as SearchedStation)
                }
            6 -> (item.data as SearchedLine).apply {
                    openLineDetail(lineId, lineNum)
                    mViewModel!!.saveLineHistory(item.data as SearchedLine)
                }
            else -> return
        }
    }
    
    private fun onSearchChildClick(item: SearchResultItem) {
        when (item.itemType) {
            // Null POI data is skipped silently through the safe call.
            4 -> (item.data as PoiItem?)?.apply {
                    goToRenteVo(this)
                }
            // 站点
            5 -> (item.data as SearchedStation?)!!.apply {
                // toInt() truncates toward zero, so any coordinate whose absolute value is below
                // 1, such as 0.7, also counts as missing here, unlike the exact 0.0 test on
                // history rows.
                if(longitude.toInt() == 0 || latitude.toInt() == 0) {
                    ToastUtil.showShort("位置信息缺失")
                    return
                }
                // Builds the route target from the station's name and coordinates, with an empty
                // id and an empty snippet.
                var poiItem = PoiItem("", LatLonPoint(latitude, longitude), stationName, "")
                goToRenteVo(poiItem)
            }
            else -> return
        }
    }
    
}
