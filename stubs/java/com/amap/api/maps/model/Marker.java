// Stand-in for AMap's marker (the map SDK is native): a point on the map with its image, title and attached object.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> onMap;
    private LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private float zIndex;
    private Object object;
    private int pixelX = -1, pixelY = -1;

    /** Made by AMap.addMarker, which passes the list of the map's markers that remove() leaves. */
    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.onMap = onMap;
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; }

    /** Pins the marker to a screen point instead of a map point. */
    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }

    public String getTitle() { return title; }

    public BitmapDescriptor getIcon() { return icon; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public Object getObject() { return object; }

    public void setObject(Object object) { this.object = object; }

    public void remove() { onMap.remove(this); }

    public void destroy() { remove(); }
}
