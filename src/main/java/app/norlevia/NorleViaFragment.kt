/*
 * Shows a refreshable list of nearby stations fed by the view model's live data. initViews creates
 * the adapter and wires pull-to-refresh plus the search and map jumps. Each time the fragment
 * becomes visible, and on each pull, loadStations asks the view model to refresh. The observer
 * registered in initData then clears the loading states, fills the adapter, and attaches either an
 * empty-state view or a footer note.
 */
package app.norlevia

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import app.AppConstants
import app.search.adapter.NearStationAdapter

import com.gyf.immersionbar.ImmersionBar
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.databinding.CommonEmptyDataViewBinding
import com.fenvolin.soltaria.databinding.FragmentNorleViaBinding
import com.fenvolin.soltaria.viewmodel.NorleViaViewModel
import com.fenvolin.common.base.BaseDataBindingFragment
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.model.EmptyViewInfo
import com.fenvolin.common.utils.UmengUtils

class NorleViaFragment : BaseDataBindingFragment<FragmentNorleViaBinding, NorleViaViewModel>() {
    override fun getInitVariableId(): Int {
        return AppConstants.viewModel
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_near_by_station
    }

    /**
     * Created in initViews; the observer in initData dereferences it with !!, so no data may
     * arrive before initViews has run.
     */
    private var adapter: NearStationAdapter? = null

    override fun initData() {
        mViewModel?.getNearStationLiveData()?.observe(this, {
            // The dialog and the refresh indicator are both cleared on every emission, whichever
            // path started the load.
            dismissLoadingDialog()
            mBinding.refreshLayout.finishRefresh()
            adapter?.setList(it)
            // A null or empty list gets the empty-state view; any non-empty list gets a newly
            // inflated footer instead.
            if (it.isNullOrEmpty()) {
                adapter!!.setEmptyView(inflateEmptyView(mBinding.root))
            } else {
                adapter!!.setFooterView(inflateFooterView(mBinding.rvStations))
            }
        })
    }

    private fun inflateEmptyView(rootView: View): View {
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is false, so the root only supplies layout params and the adapter decides
        // where the view is placed.
        val emptyViewBinding = DataBindingUtil.inflate<CommonEmptyDataViewBinding>(
            layoutInflater,
            R.layout.common_empty_data_view,
            rootView as ViewGroup,
            false
        )

        // Fills the layout's emptyViewInfo binding variable with the common empty icon and a fixed
        // message.
        emptyViewBinding.setVariable(
            AppConstants.emptyViewInfo,
            EmptyViewInfo(
                com.fenvolin.common.R.drawable.common_icon_empty,
                "附近站点暂无数据"
            )
        )
        return emptyViewBinding.root
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        // Top padding equal to the status bar height keeps the header from drawing under the
        // status bar.
        mBinding.llTopHeader.setPadding(0, statusBarHeight, 0, 0)
        adapter = NearStationAdapter(R.layout.item_nearby_station)
        mBinding.rvStations.adapter = adapter
        // Only pull-to-refresh is enabled; the list is loaded in one piece with no paging.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setOnRefreshListener {
            // A pull passes false, so the refresh layout's own indicator is shown and the loading
            // dialog is not.
            loadStations(false)
        }
        mBinding.llSearch.setOnClickListener {
            SchemeManager.startCommonJump("/bus_live/busSearch")
        }

        mBinding.ivNearbyMap.setOnClickListener {
            SchemeManager.startCommonJump("/bus_live/nearbyMap")
        }


    }

    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        // isFirstVisible becomes the refresh flag, so only the first appearance can show the
        // loading dialog.
        loadStations(isFirstVisible)
    }


    override fun lazyLoad() {
        UmengUtils.onEvent("Realtimebus_Nearbystations")
    }

    private fun loadStations(isRrefresh: Boolean) {

        // The loading dialog is only shown when location permission has been granted
        if (isRrefresh && context?.let {
                // With no attached context, let yields null, which never equals
                // PERMISSION_GRANTED, so the dialog is skipped.
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            } == PackageManager.PERMISSION_GRANTED
        ) {
            showLoadingDialog()
        }
        // The view model is asked to refresh whether or not permission is granted; results return
        // through the observer set up in initData.
        mViewModel?.refreshNearbyStations(isRrefresh)
    }

    @SuppressLint("ResourceAsColor")
    private fun inflateFooterView(parent: ViewGroup): View {
        // Inflated fresh on each non-empty emission and handed to setFooterView.
        var footerView = LayoutInflater.from(requireContext())
            .inflate(R.layout.station_detail_foot_view, parent, false)
        footerView.findViewById<TextView>(R.id.tv_tips).text = "仅展示距离您当前位置800m内的所有站点"
        footerView.findViewById<TextView>(R.id.tv_tips).setTextColor(Color.parseColor("#222222"))
        return footerView
    }
}
