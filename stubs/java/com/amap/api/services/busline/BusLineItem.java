// Stand-in for AMap's bus line search (its answers come from AMap's servers): a bus line.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import java.util.Date;
import java.util.List;

public class BusLineItem {
    private final String busLineId, busLineName, busLineType;
    private final List<LatLonPoint> polyline;
    private final float distance;

    protected BusLineItem(String busLineId, String busLineName, String busLineType, List<LatLonPoint> polyline, float distance) {
        this.busLineId = busLineId;
        this.busLineName = busLineName;
        this.busLineType = busLineType;
        this.polyline = polyline;
        this.distance = distance;
    }

    public String getBusLineId() { return busLineId; }

    /** The name with its direction, e.g. "1路(西宁火车站--海湖新区)". */
    public String getBusLineName() { return busLineName; }

    public String getBusLineType() { return busLineType; }

    public List<LatLonPoint> getPolyline() { return polyline; }

    public float getDistance() { return distance; }

    /** The stand-in's lines run all day: no first or last bus. */
    public Date getFirstBusTime() { return null; }

    public Date getLastBusTime() { return null; }
}
