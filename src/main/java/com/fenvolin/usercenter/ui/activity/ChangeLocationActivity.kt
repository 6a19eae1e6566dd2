/*
 * Lets the user confirm a point chosen on a map and stores it as the app's location. The activity
 * hands the map to ChangeLocationViewModel, whose selectedPoi the confirm button reads. That
 * button copies the POI into LocationManager, sets useSettingLocation and closes the screen. The
 * MapView's lifecycle calls are forwarded from the activity's own callbacks. A title-bar search
 * option leaves for a search screen instead.
 */
package com.fenvolin.usercenter.ui.activity

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.extension.click
import com.fenvolin.common.manager.LocationManager
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.model.LocationInfo
import com.fenvolin.usercenter.BR
import com.fenvolin.usercenter.databinding.ActivityChangeLocationBinding
import com.fenvolin.usercenter.viewmodel.ChangeLocationViewModel

@Route(path = "/user_center/ChangeLocationActivity")
class ChangeLocationActivity : BaseDataBindingActivity<ActivityChangeLocationBinding, ChangeLocationViewModel>() {

    override fun getInitVariableId()= BR.viewModel

    override fun getLayoutRes(): Int {
        return  com.fenvolin.usercenter.R.layout.activity_change_location
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        // MapView gets the saved state at creation, and the lifecycle overrides below forward each
        // later callback to it.
        mBinding.mapView.onCreate(savedInstanceState)

        val rightBtn = TextView(this)
        rightBtn.text = "搜索"
        rightBtn.textSize = 14F
        rightBtn.setTextColor(
            rightBtn.resources.getColor(
                com.fenvolin.common.R.color.theme,
                null
            )
        )
        // The search option opens MockSearchPoiActivity and finishes this screen, so going back
        // from search does not return here.
        titleBar?.addOption(rightBtn)?.onOptionItemClickListener =
            { _, _ ->
                SchemeManager.startCommonJump("/user_center/MockSearchPoiActivity")
                finish()
            }
        mBinding.mapView.map.isTrafficEnabled = true
        mBinding.mapView.map.mapType = 5
        // The map is handed over only after traffic and map type are set. The view model supplies
        // the selectedPoi that the button reads.
        mViewModel?.initMap(mBinding.mapView.map)
        mBinding.button.click {
            LocationManager.useSettingLocation = true
            LocationManager.mLocationInfo = LocationInfo().apply {
                // This needs a selected POI. Each !! throws if selectedPoi or the field it reads
                // is null.
                longitude = mViewModel?.selectedPoi?.latLonPoint!!.longitude
                latitude = mViewModel?.selectedPoi?.latLonPoint!!.latitude
                aoiName = mViewModel?.selectedPoi?.title!!
                cityCode = mViewModel?.selectedPoi?.cityCode!!
                address = mViewModel?.selectedPoi?.snippet!!
                positionName = mViewModel?.selectedPoi?.title!!
            }
            // mLatitude and mLongitude repeat the coordinates stored in mLocationInfo, taken from
            // the same POI.
            LocationManager.mLatitude = mViewModel?.selectedPoi?.latLonPoint!!.latitude
            LocationManager.mLongitude = mViewModel?.selectedPoi?.latLonPoint!!.longitude
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        mBinding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mBinding.mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mBinding.mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The map view is destroyed before the base class's own teardown runs.
        mBinding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun getDefaultTitle() = "模拟定位"
    override fun getTitleBarMode() = 2

}
