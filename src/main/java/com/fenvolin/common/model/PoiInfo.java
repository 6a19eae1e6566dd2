/*
 * A mutable record of one searched place: name, address, coordinates, how often it was searched
 * and when it was last searched. It has getters and setters only, with no checks.
 */
package com.fenvolin.common.model;

/** A searched place kept in the POI search history. */
public class PoiInfo {
    private String name;
    private String address;
    private double lat;
    private double lng;
    /**
     * A new object starts at 0. Nothing here increments the count, so callers set it themselves.
     */
    private int queryTimes;
    /**
     * Stored as text rather than a date, so its format, and therefore its sort order, is whatever
     * the writer stores.
     */
    private String lastQueryTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getQueryTimes() {
        return queryTimes;
    }

    public void setQueryTimes(int queryTimes) {
        this.queryTimes = queryTimes;
    }

    public String getLastQueryTime() {
        return lastQueryTime;
    }

    public void setLastQueryTime(String lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }
}
