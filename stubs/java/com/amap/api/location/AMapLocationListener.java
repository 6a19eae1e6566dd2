// Stand-in for AMap's location SDK (it needs AMap's servers and a GPS): the listener of a location client.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
