// Stand-in for AMap's location SDK (it needs AMap's servers and a GPS): the options of a location client.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }
}
