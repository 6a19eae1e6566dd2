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

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    /**
     * Ignored here, whereas AMap's client repeats fixes at this interval in continuous mode.
     */
    public AMapLocationClientOption setInterval(long interval) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
