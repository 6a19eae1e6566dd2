// Stand-in for AMap's custom map style (the map SDK is native): the style files the app loads.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private boolean enable;
    private byte[] styleData, styleExtraData;

    public CustomMapStyleOptions setEnable(boolean enable) { this.enable = enable; return this; }

    public CustomMapStyleOptions setStyleData(byte[] data) { styleData = data; return this; }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) { styleExtraData = data; return this; }

}
