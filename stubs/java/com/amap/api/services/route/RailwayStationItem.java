// Stand-in for AMap's route search (its answers come from AMap's servers): a station of a railway leg.
package com.amap.api.services.route;

public class RailwayStationItem {
    private String name;

    /**
     * Always null, because nothing sets name.
     */
    public String getName() { return name; }
}
