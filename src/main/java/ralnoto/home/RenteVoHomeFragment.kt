/*
 * Drives a home screen with a travel-history list, home and company addresses, and a map location
 * picker. initViews creates the adapter, registers the result launcher and wires the clicks.
 * initData subscribes to view-model LiveData and to login and logout events on LiveDataBus. Every
 * time the fragment becomes visible, onVisible reloads history and addresses. Picked locations and
 * chosen history items are not handled here: they are published on the "PICK_LOCATION" and
 * "HISTORY_PLAN" bus keys.
 */
package ralnoto.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.PoiItem
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.databinding.FragmentRenteVoHomeBinding
import com.fenvolin.ralnoto.model.TravelHistory
import com.fenvolin.ralnoto.viewmodel.RenteVoHomeViewModel
import com.fenvolin.common.base.BaseDataBindingFragment
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.extension.click
import com.fenvolin.common.extension.clickWithTrigger
import com.fenvolin.common.extension.navigation
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.model.LoginInfo
import app.rentevo.ui.TravelHistoryAdapter
import com.fenvolin.ralnoto.BR

class RenteVoHomeFragment : BaseDataBindingFragment<FragmentRenteVoHomeBinding, RenteVoHomeViewModel>() {

    override fun initData() {
        // A null history reaches the adapter as null, and a non-null one is converted with toList
        // before it is passed on.
        mViewModel?.searchHistory?.observe(this) {
            mAdapter.setHistories(it?.toList())
        }

        // Every loading emission toggles show-all, whatever its value.
        mViewModel?.loading?.observe(this) {
            mAdapter.toggleShowAll()
        }

        // A successful login reloads the common addresses, and a logout clears them by posting
        // null.
        LiveDataBus.getInstance().with("LOGIN_SUCCESS", LoginInfo::class.java).observe(this) {
            mViewModel?.loadCommonAddresses()
        }
        LiveDataBus.getInstance().with("LOGOUT", Boolean::class.java).observe(this) {
            mViewModel?.homeAndCompany?.postValue(null)
        }

    }

    override fun getInitVariableId(): Int = BR.vm

    /**
     * Assigned in initViews, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var startMapLocationPickLauncher: ActivityResultLauncher<Intent>

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        mAdapter = TravelHistoryAdapter()
        mBinding.renteVoRecyclerView.adapter = mAdapter
        // The callback is a singleton object that publishes the picked POI on the bus instead of
        // touching this fragment.
        startMapLocationPickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MapPickResultCallback)

        // Choosing my location publishes null on "PICK_LOCATION" to clear any map-picked point.
        mBinding.llMyLocation.clickWithTrigger { clearPickedLocation(it) }

        mBinding.llMapLocation.clickWithTrigger {
            // Opens the map point picker with pick type 2 through the launcher, so
            // MapPickResultCallback receives the result.
            startMapLocationPickLauncher.navigation(
                requireContext(),
                ARouter.getInstance().build("/bus_line_plan/mapSelectPoint")
                    .withInt("map_location_pick_type", 2)
            )
        }
        initListener()
    }

    /**
     * Runs on every visibility change, not only the first, so both lists are refetched each time.
     */
    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        mViewModel?.loadSearchHistory()
        mViewModel?.loadCommonAddresses()
    }

    /**
     * Set in initViews before initListener uses it, and accessing it any earlier throws.
     */
    lateinit var mAdapter: TravelHistoryAdapter

    override fun getLayoutRes(): Int = R.layout.fragment_line_plan_home

    fun initListener() {
        // Uses LiveData's value setter, which requires the main thread; click callbacks run there.
        mAdapter.setOnItemClickListener { _, position ->
            val item = mAdapter.getItem(position)
            LiveDataBus.getInstance().with("HISTORY_PLAN", TravelHistory::class.java).value = item
        }

        mBinding.addressMore.clickWithTrigger { navigate(it) }

        mBinding.homeWrapper.click {
            // Index 0 is passed for the home wrapper and index 1 for the company wrapper.
            mViewModel?.selectCommonAddress(0)
        }

        mBinding.companyWrapper.click {
            mViewModel?.selectCommonAddress(1)
        }
    }

    private fun navigate(it: TextView) {
        // Logged-in users open the address list, and everyone else is sent to the login screen.
        if (UserInfoManager.isLogin()) {
            ARouter.getInstance().build("/bus_line_plan/addressList").navigation()
        } else {
            ARouter.getInstance().build("/user_center/LoginActivity").navigation()
        }
    }

}

object MapPickResultCallback : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A result without data publishes nothing, while data lacking the extra publishes null and
        // clears the pick.
        val intent = result.data ?: return
        val poiItem =
            intent.getParcelableExtra<PoiItem>("map_location_pick_result")
        LiveDataBus.getInstance().with("PICK_LOCATION", PoiItem::class.java).value =
            poiItem
    }

}

/**
 * Clears the pick by publishing null on the same key that MapPickResultCallback writes.
 */
private fun clearPickedLocation(it: RelativeLayout) {
    LiveDataBus.getInstance().with("PICK_LOCATION", PoiItem::class.java).value = null
}
