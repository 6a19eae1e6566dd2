/*
 * Shows nearby stations on a map. initData first asks LocationManager for the device position,
 * then moves the camera there and passes the coordinates to the view model. The view model's
 * station list comes back through the observer and is drawn as one custom-view marker per station.
 * stationMarkers links each marker to its station so onMarkerClick can open the stop detail
 * screen. aMap is a lateinit set by setupMap from initViews, so it must be assigned before any
 * location result or station list arrives.
 */
package com.fenvolin.soltaria.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.soltaria.core.BR
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.databinding.ActivityNearbyMapBinding
import com.fenvolin.soltaria.model.NorleVia
import com.fenvolin.soltaria.viewmodel.NorleViaViewModel
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.manager.LocationManager
import com.fenvolin.common.utils.ToastUtil

@Route(path = "/bus_live/nearbyMap")
class NearbyMapActivity :
    BaseDataBindingActivity<ActivityNearbyMapBinding, NorleViaViewModel>(),
    GeocodeSearch.OnGeocodeSearchListener,
    AMap.OnMarkerClickListener {

    private lateinit var aMap: AMap
    private var geocodeSearch: GeocodeSearch? = null
    /**
     * Keyed by the Marker that addMarker returns, and holds only the markers drawn for the latest
     * station list.
     */
    private val stationMarkers = HashMap<Marker, NorleVia>()

    override fun getInitVariableId(): Int {
        return BR.vm
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_nearby_map
    }

    override fun initData() {
        super.initData()
        mViewModel?.getNorleViaLiveData()?.observe(this) {
            dismissLoadingDialog()
            // Old markers are destroyed before the lookup is cleared, so a list of 3 stations
            // after a list of 5 leaves only the 3 new markers in stationMarkers.
            stationMarkers.keys.forEach { marker ->
                marker?.destroy()
            }
            stationMarkers.clear()
            // A null or empty list returns after the clearing, so the map is left with no station
            // markers.
            if (it == null || it.isEmpty()) {
                return@observe
            }
            it.forEach { station ->
                val markerView = View.inflate(this, R.layout.live_bus_marker_hint, null)
                val nameView = markerView.findViewById<TextView>(R.id.tv_station_name)
                nameView.text = station.stationName
                markerView.setOnClickListener {
                    ARouter.getInstance().build("/bus_live/stopDetail")
                        .withString("station_id", station.stationId)
                        .withString("station_name", station.stationName)
                        .navigation()
                }
                val markerOptions = MarkerOptions()
                markerOptions.position(LatLng(station.latitude, station.longitude))
                markerOptions.icon(BitmapDescriptorFactory.fromView(markerView))
                // The returned marker becomes the key that onMarkerClick looks up.
                val marker = aMap.addMarker(markerOptions)
                stationMarkers[marker] = station
            }
        }
        locateCurrentPosition()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The MapView needs onCreate with the saved state before its map is used; onResume,
        // onPause and onDestroy forward the rest of the lifecycle.
        mBinding.mapView.onCreate(savedInstanceState)
        mBinding.mapView.map.apply {
            isTrafficEnabled = true
            mapType = 5
            setupMap(this)
        }
        mBinding.ivGetCurrent.setOnClickListener {
            locateCurrentPosition()
        }
    }

    /**
     * Stores the map for later calls and turns on the my-location display with a fully transparent
     * (alpha 0) accuracy circle. It hides the zoom buttons, binds a geocode search to this
     * activity and makes this activity the marker click handler.
     */
    fun setupMap(map: AMap) {
        this.aMap = map
        aMap.isMyLocationEnabled = true
        aMap.setLocationSource(object : LocationSource {
            override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
            }

            override fun deactivate() {
            }
        })
        val locationStyle = MyLocationStyle()
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        locationStyle.showMyLocation(true)
        aMap.myLocationStyle = locationStyle
        aMap.uiSettings.isZoomControlsEnabled = false
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch?.setOnGeocodeSearchListener(this)
        aMap.setOnMarkerClickListener(this)
        aMap.setInfoWindowAdapter(null)
    }

    /**
     * Each successful fix starts a new fetch, and its result replaces the markers through the
     * observer in initData.
     */
    fun locateCurrentPosition() {
        LocationManager.getInstance()?.startLocation {
            locationSuccess {
                // A null location skips both the camera move to zoom 16 and the fetch.
                it?.let {
                    aMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                it.latitude,
                                it.longitude
                            ), 16f
                        )
                    )
                    mViewModel?.fetchNorleViaLines(it.latitude, it.longitude)
                }
            }
            // The code and message are ignored. Any failure shows the same toast and leaves the
            // camera and markers as they were.
            locationError { code, errMsg ->
                ToastUtil.showShort("未获取到您的位置，请检查是否开启定位权限哦")
            }
        }

    }

    override fun getDefaultTitle(): String {
        return "附近站点"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        if (stationMarkers.containsKey(marker)) {
            stationMarkers[marker]?.let {
                ARouter.getInstance().build("/bus_live/stopDetail")
                    .withString("station_id", it.stationId)
                    .withString("station_name", it.stationName)
                    .navigation()
            }
            // True marks the click as handled; markers not in stationMarkers return false and get
            // the map's default handling.
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        mBinding.mapView.onResume()
    }

    override fun onPause() {
        mBinding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mBinding.mapView.onDestroy()
        super.onDestroy()
    }
}
