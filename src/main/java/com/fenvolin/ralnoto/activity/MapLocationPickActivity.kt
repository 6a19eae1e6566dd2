/*
 * Lets the user settle the map on a point and confirm the place found there. initViews wires the
 * map, the geocoder and the buttons, then moves the camera. Each time the camera stops, a reverse
 * geocode runs, and its callback stores the place in picked and shows it. confirm hands picked on,
 * and the lifecycle methods forward to the map view.
 */
package com.fenvolin.ralnoto.activity

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.manager.LocationManager
import com.fenvolin.common.utils.ToastUtil
import com.fenvolin.ralnoto.databinding.ActivityMapLocationPickBinding
import com.google.gson.Gson

/**
 * Pick a point on the map: the place at the map's centre is named by reverse geocoding. Pick type
 * 1 returns it as the start, 2 as the end, 3 as a commonly used address (extra
 * map_location_pick_result); 4 shows the place given as JSON in that extra and plans a trip there.
 */
@Route(path = "/bus_line_plan/mapSelectPoint")
class MapLocationPickActivity : BaseDataBindingActivity<ActivityMapLocationPickBinding, BaseViewModel>(),
    AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    private var pickType = 2
    /**
     * Null until the first reverse geocode succeeds; it is replaced each time one does, and
     * confirm reads it.
     */
    private var picked: PoiItem? = null
    /**
     * Set in initViews before the camera listener is attached, so onCameraChangeFinish always
     * finds it.
     */
    private lateinit var geocodeSearch: GeocodeSearch

    override fun getLayoutRes() = 0

    override fun getInitVariableId() = 0

    override fun getTitleBarType() = 0

    override fun initViews(savedInstanceState: Bundle?) {
        pickType = intent.getIntExtra("map_location_pick_type", 2)
        mBinding.tvDesc.text = when (pickType) {
            1 -> "将此处设为起点："
            3 -> "将此处设为常用地址："
            else -> "将此处设为终点："
        }
        mBinding.button.text = when (pickType) {
            1 -> "设为起点"
            3 -> "设为常用地址"
            4 -> "到这去"
            else -> "设为终点"
        }
        // Must get the saved state before the map is used; onResume, onPause and onDestroy below
        // forward the rest.
        mBinding.mapView.onCreate(savedInstanceState)
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
        mBinding.mapView.map.setOnCameraChangeListener(this)
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.imgPosition.setOnClickListener { moveToMyLocation() }
        mBinding.button.setOnClickListener { confirm() }
        val given = intent.getStringExtra("map_location_pick_result")
        // Type 4 without a place extra falls back to the device location; the extra is parsed from
        // JSON with Gson.
        if (pickType == 4 && given != null) {
            val poi = Gson().fromJson(given, PoiItem::class.java)
            moveTo(poi.latLonPoint.latitude, poi.latLonPoint.longitude)
        } else {
            moveToMyLocation()
        }
    }

    private fun moveToMyLocation() {
        // Nothing happens when no LocationManager instance is returned; a failed fix only shows
        // its message.
        LocationManager.getInstance()?.startLocation {
            locationSuccess { moveTo(it!!.latitude, it.longitude) }
            locationError { _, message -> ToastUtil.showShort(message) }
        }
    }

    private fun moveTo(latitude: Double, longitude: Double) {
        mBinding.mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 16f))
    }

    /**
     * Left empty so that only the settled position, not each frame of a drag, is geocoded.
     */
    override fun onCameraChange(position: CameraPosition) {}

    /** Names the place at the map's new centre. */
    override fun onCameraChangeFinish(position: CameraPosition) {
        // Searches within 1000 metres of the centre, with coordinates in the "autonavi" system.
        geocodeSearch.getFromLocationAsyn(RegeocodeQuery(LatLonPoint(position.target.latitude, position.target.longitude), 1000f, "autonavi"))
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        val address = result?.regeocodeAddress
        // Any code other than 1000, or no address, keeps the previous picked place, so confirm
        // still uses the last one that resolved.
        if (rCode != 1000 || address == null) {
            ToastUtil.showShort("地图选点失败，请重新选点或者使用搜索位置功能")
            return
        }
        val centre = result.regeocodeQuery.point
        // The first nearby POI wins. With none, a place is built from the queried point, using the
        // formatted address as both title and snippet, with no id and the city copied over.
        picked = address.pois.firstOrNull() ?: PoiItem(null, centre, address.formatAddress, address.formatAddress).apply {
            cityName = address.city
            cityCode = address.cityCode
        }
        mBinding.tvAddress.text = picked!!.title
        mBinding.tvDetail.text = picked!!.snippet
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {}

    private fun confirm() {
        // Before any place resolves, the button does nothing.
        val poi = picked ?: return
        if (pickType == 4) {
            LiveDataBus.getInstance().with("PICK_LOCATION", PoiItem::class.java).value = poi
            ARouter.getInstance().build("/bus_line_plan/renteVo").withSerializable("route_params_map", hashMapOf("extra_line_plan_end" to poi)).navigation()
        } else {
            // The same extra name that carries JSON in for type 4 carries the PoiItem back out
            // here.
            setResult(RESULT_OK, Intent().putExtra("map_location_pick_result", poi))
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        mBinding.mapView.onResume()
    }

    override fun onPause() {
        // The map view pauses before the activity and is destroyed before it, the reverse of the
        // resume order.
        mBinding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mBinding.mapView.onDestroy()
        super.onDestroy()
    }
}
