/*
 * Lists nearby stations in a pull-to-refresh RecyclerView. initViews creates the adapter and the
 * refresh listener, and initData requests stations and observes the view model's result. Each
 * result fills the adapter, ends the refresh animation and adds either an empty view or a footer.
 * The observer dereferences adapter with !!, so initViews must have run before any result arrives.
 */
package com.fenvolin.soltaria.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.soltaria.core.BR
import app.search.adapter.NearStationAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.databinding.ActivityNorleViaBinding
import com.fenvolin.soltaria.databinding.CommonEmptyDataViewBinding
import com.fenvolin.soltaria.viewmodel.NorleViaViewModel
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.model.EmptyViewInfo

@Route(path = "/bus_live/NorleViaActivity")
class NorleViaActivity :
    BaseDataBindingActivity<ActivityNorleViaBinding, NorleViaViewModel>() {

    private var adapter: NearStationAdapter? = null
    override fun getInitVariableId() = BR.vm

    override fun getLayoutRes(): Int = R.layout.activity_near_by_station

    override fun initData() {
        // The first load passes false and pull-to-refresh passes true.
        loadStations(false)
        mViewModel?.getNearStationLiveData()?.observe(this) {
            dismissLoadingDialog()
            // Runs on every result, including the first one, which did not come from a pull.
            mBinding.refreshLayout.finishRefresh()
            adapter?.setList(it)
            // A null or empty result shows the empty view. Any other list goes down the footer
            // path.
            if (it.isNullOrEmpty()) {
                adapter!!.setEmptyView(createEmptyView(mBinding.root))
            } else {
                val footerView = createFooterView(mBinding.rvStations)
                if (footerView != null) {
                    adapter!!.setFooterView(footerView)
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        adapter = NearStationAdapter(R.layout.item_nearby_station)
        mBinding.rvStations.adapter = adapter
        mBinding.refreshLayout.apply {
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setOnRefreshListener {
                loadStations(true)
            }
        }
    }

    /**
     * Inflated against the root for layout params but not attached, then bound to the
     * empty-station image and text. rootView must be a ViewGroup or the cast throws.
     */
    fun createEmptyView(rootView: View): View {
        val binding: CommonEmptyDataViewBinding? =
            DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.common_empty_data_view,
                rootView as ViewGroup,
                false
            )
        val emptyViewInfo = EmptyViewInfo(R.drawable.img_empty_station, "附近站点暂无数据")
        binding?.setVariable(BR.emptyViewInfo, emptyViewInfo)
        return binding?.root!!
    }

    /**
     * attachToRoot is false, so only the adapter attaches the footer.
     */
    fun createFooterView(root: ViewGroup): View? {
        return LayoutInflater.from(this).inflate(R.layout.station_detail_foot_view, root, false)
    }

    fun loadStations(refresh: Boolean) {
        mViewModel?.refreshNearbyStations(refresh)
    }

    override fun getDefaultTitle(): String {
        return "附近站点"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }
}
