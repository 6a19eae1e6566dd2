// Stand-in for AMap's route search (its answers come from AMap's servers): a railway leg; the stand-in city has no railway, so no plan holds one.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RouteRailwayItem {
    private String name;
    private String trip;
    private String time;
    private RailwayStationItem departurestop;
    private RailwayStationItem arrivalstop;
    private final List<Object> alters = new ArrayList<>();

    /**
     * Every getter gives null or an empty list, because nothing sets these fields.
     */
    public String getName() { return name; }

    public String getTrip() { return trip; }

    /** The ride's time in seconds. */
    public String getTime() { return time; }

    public RailwayStationItem getDeparturestop() { return departurestop; }

    public RailwayStationItem getArrivalstop() { return arrivalstop; }

    public List<Object> getAlters() { return alters; }
}
