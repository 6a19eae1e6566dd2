/*
 * Lets the user pick a mock location by searching points of interest. Every edit to the search box
 * triggers a view-model search, and results go to the adapter with the box's current text. Tapping
 * a result turns on LocationManager's setting-location flag, writes a LocationInfo and the
 * coordinates into LocationManager, and closes the screen.
 */
package com.fenvolin.usercenter.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.amap.api.services.core.PoiItem
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.manager.LocationManager
import com.fenvolin.common.model.LocationInfo
import com.fenvolin.usercenter.BR
import com.fenvolin.usercenter.R
import app.usercenter.search.PoiSearchAdapter
import com.fenvolin.usercenter.databinding.ActivitySearchPoiBinding
import com.fenvolin.usercenter.viewmodel.SearchPoiViewModel

@Route(path = "/user_center/MockSearchPoiActivity")
class MockSearchPoiActivity : BaseDataBindingActivity<ActivitySearchPoiBinding, SearchPoiViewModel>() {

    /**
     * Created in initViews, so the results observer checks it for null.
     */
    private var adapter: PoiSearchAdapter? = null

    override fun getInitVariableId(): Int {
        return BR.viewModel
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun getDefaultTitle(): String {
        return "模拟定位"
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_search_poi
    }


    override fun initData() {
        mViewModel?.poiItems?.observe(this, Observer { poiItems ->
            if (poiItems != null && adapter != null) {
                // The keyword passed is the box's text when results arrive, which may differ from
                // the query that produced them.
                adapter!!.setKeywordList(mBinding.etSearch.text.toString(), poiItems)
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.rvSearchPoi.layoutManager = LinearLayoutManager(this)
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {

                // Every edit, including clearing the box, sends a search.
                mViewModel?.searchPoi(s.toString())
            }
        })
        adapter = PoiSearchAdapter()
        mBinding.rvSearchPoi.adapter = adapter
        // The tapped item must have a point, title, city code and snippet, since each is read with
        // !!.
        adapter?.setOnItemClickListener { _, _, position ->
            val poiItem: PoiItem? = adapter?.getItem(position)
            // Raised before the location fields are written.
            LocationManager.useSettingLocation = true
            val info = LocationInfo()
            info.longitude = poiItem?.latLonPoint!!.longitude
            info.latitude = poiItem.latLonPoint!!.latitude
            // The title fills both aoiName and positionName.
            info.aoiName = poiItem.title!!
            info.cityCode = poiItem.cityCode!!
            info.address = poiItem.snippet!!
            info.positionName = poiItem.title!!
            LocationManager.mLocationInfo = info
            // The same coordinates are also stored in LocationManager's separate latitude and
            // longitude fields.
            LocationManager.mLatitude = poiItem?.latLonPoint!!.latitude
            LocationManager.mLongitude = poiItem.latLonPoint!!.longitude
            finish()
        }
    }
}
