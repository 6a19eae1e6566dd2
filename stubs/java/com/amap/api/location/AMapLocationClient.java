// Stand-in for AMap's location SDK (it needs AMap's servers and a GPS). The position comes from
// the system property "standin.location" ("lat,lng[,name]"; default: 中心广场 of the stand-in
// data); "standin.location=none" makes every fix fail as without a location permission.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static final String DEFAULT_LOCATION = "36.608,101.776,中心广场";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void startLocation() {
        started = true;
        // AMap's client keeps reporting at the set interval unless it is set to locate once; this
        // one reports once per startLocation.
        handler.post(this::report);
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (!started || listener == null) return;
        if (option.onceLocation) started = false;
        String setting = System.getProperty("standin.location", DEFAULT_LOCATION);
        if ("none".equals(setting)) {
            listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败，没有定位权限", 0, 0, null, null, null));
            return;
        }
        String[] parts = setting.split(",");
        String name = parts.length > 2 ? parts[2] : "";
        listener.onLocationChanged(new AMapLocation(AMapLocation.LOCATION_SUCCESS, "success",
                Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), "青海省西宁市" + name, name, "0971"));
    }
}
