/*
 * Each startLocation call builds its callback from the block, then answers at once from the stored
 * LocationInfo or starts a fresh AMap client for a single fix. A successful fix is written into
 * the companion's static fields before onSuccess runs, so all callers share the last position and
 * INSTANCE holds no state.
 */
package com.fenvolin.common.manager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.fenvolin.common.base.BaseApp
import com.fenvolin.common.model.LocationInfo

/**
 * The user's position. A fix comes from the location service, unless a position was chosen by
 * hand in the settings; the last one is kept in mLatitude/mLongitude for distances.
 */
class LocationManager private constructor() {

    class LocationCallback {
        var onSuccess: ((LocationInfo?) -> Unit)? = null
        var onError: ((Int, String?) -> Unit)? = null

        fun locationSuccess(block: (LocationInfo?) -> Unit) {
            onSuccess = block
        }

        fun locationError(block: (Int, String?) -> Unit) {
            onError = block
        }
    }

    /** Asks for one fix and hands it to the callbacks the block sets. */
    fun startLocation(block: LocationCallback.() -> Unit) {
        val callback = LocationCallback().apply(block)
        // Returns whatever mLocationInfo holds, with no request; while it is still null a real fix
        // is taken even with the flag set.
        if (useSettingLocation && mLocationInfo != null) {
            callback.onSuccess?.invoke(mLocationInfo)
            return
        }
        val client = AMapLocationClient(BaseApp.appContext)
        // Once-location makes the client report one result; needing the address fills address and
        // aoiName.
        client.setLocationOption(AMapLocationClientOption().setOnceLocation(true).setNeedAddress(true))
        client.setLocationListener { location ->
            client.onDestroy()
            if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                val info = LocationInfo().apply {
                    latitude = location.latitude
                    longitude = location.longitude
                    // Null text fields become "", and positionName starts as that aoiName.
                    aoiName = location.aoiName ?: ""
                    address = location.address ?: ""
                    cityCode = location.cityCode ?: ""
                    positionName = aoiName
                }
                mLocationInfo = info
                mLatitude = info.latitude
                mLongitude = info.longitude
                callback.onSuccess?.invoke(info)
            } else {
                // onError gets AMap's error code and text; the stored position is left as it was.
                callback.onError?.invoke(location.errorCode, location.errorInfo)
            }
        }
        client.startLocation()
    }

    companion object {
        private val INSTANCE = LocationManager()

        /**
         * 0.0 until the first successful fix.
         */
        var mLatitude: Double = 0.0
        var mLongitude: Double = 0.0
        var mLocationInfo: LocationInfo? = null

        /** True while the user's chosen position stands in for the real one. */
        var useSettingLocation: Boolean = false

        @JvmStatic
        fun getInstance(): LocationManager? = INSTANCE
    }
}
