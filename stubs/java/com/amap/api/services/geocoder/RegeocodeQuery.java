// Stand-in for AMap's geocoding search (its answers come from AMap's servers): a position to name.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;

    /** latLonType: "autonavi" or "gps"; the stand-in's positions are all of one kind. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        // latLonType is dropped here, while the SDK converts "gps" points.
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() { return point; }

    public float getRadius() { return radius; }
}
