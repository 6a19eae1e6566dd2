// Stand-in for AMap's "my location" style (the map SDK is native): the look the app asks for.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int strokeColor, radiusFillColor, myLocationType = 4;
    private boolean showMyLocation = true;

    public MyLocationStyle strokeColor(int color) { strokeColor = color; return this; }

    public MyLocationStyle radiusFillColor(int color) { radiusFillColor = color; return this; }

    public MyLocationStyle showMyLocation(boolean show) { showMyLocation = show; return this; }

    public MyLocationStyle myLocationType(int type) { myLocationType = type; return this; }
}
