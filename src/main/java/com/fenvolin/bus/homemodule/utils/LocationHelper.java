/*
 * Turns AMapLocationClient callbacks into LBSLocationListener calls. requestLocation (one fix) and
 * startLocation (ongoing updates) both go through start, which makes one client per listener and
 * records it in a static map. stopLocation removes that client and destroys it. Each start first
 * stops any earlier client for the same listener, so a second start replaces the updates instead
 * of doubling them. A one-off request cleans itself up on its first callback; ongoing updates run
 * until stopLocation is called with the same listener.
 */
package com.fenvolin.bus.homemodule.utils;

import android.content.Context;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.fenvolin.common.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Location for the older planner's screens: a one-off fix (requestLocation) or updates until
 * stopped (startLocation/stopLocation), each reported to an LBSLocationListener.
 */
public class LocationHelper {
    public static final double defaultLatitude = Constant.weidu;
    public static final double defaultLongitude = Constant.jingdu;

    /**
     * Keyed by listener through equals and hashCode, so each listener has at most one client. The
     * map is static, so a client that is never stopped stays reachable from here after its screen
     * is gone.
     */
    private static final Map<LBSLocationListener, AMapLocationClient> clients = new HashMap<>();

    public static void requestLocation(Context context, LBSLocationListener listener) {
        start(context, listener, true);
    }

    public static void startLocation(Context context, LBSLocationListener listener) {
        start(context, listener, false);
    }

    public static void stopLocation(Context context, LBSLocationListener listener) {
        // The entry is removed before the client is destroyed, so a second stop for the same
        // listener finds nothing and does nothing.
        AMapLocationClient client = clients.remove(listener);
        if (client != null) {
            client.onDestroy();
        }
    }

    private static void start(Context context, LBSLocationListener listener, boolean once) {
        stopLocation(context, listener);
        // The client is built on the application context because it can outlive the caller in the
        // static map.
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(once).setNeedAddress(true));
        client.setLocationListener(location -> {
            // In once mode the client is destroyed before the listener runs. A listener that calls
            // startLocation from inside the callback then keeps its new client instead of having
            // it removed afterwards.
            if (once) {
                stopLocation(context, listener);
            }
            if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                // A null location is reported as -1; otherwise the AMap error code is passed
                // through unchanged.
                listener.onLocationFailed(location == null ? -1 : location.getErrorCode());
            } else {
                // Only latitude, longitude, street and city code are copied into the fix; every
                // other AMap field is dropped.
                LBSLocation fix = new LBSLocation();
                fix.setLatitude(location.getLatitude());
                fix.setLongitude(location.getLongitude());
                fix.setStreet(location.getStreet());
                fix.setCityCode(location.getCityCode());
                listener.onLocationUpdate(fix);
            }
        });
        // The client is registered before startLocation so that the once-mode callback can always
        // find and destroy it.
        clients.put(listener, client);
        client.startLocation();
    }
}
