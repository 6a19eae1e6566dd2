/*
 * Holds one remembered place. The DAO reads and writes the public fields directly, while the
 * getters and setters give other code names that differ from the columns, such as getName for
 * addressName. lastQueryTimes has only a setter, and its value decides the history's order.
 */
package com.fenvolin.home.model;

/**
 * A place the user searched or picked, one row of search_poi_history_table (unique by name).
 */
public class SearchPoiHistoryEntity {
    public int id;
    public String addressName;
    public String address;
    public double lat;
    public double lng;
    public long lastQueryTimes;

    public String getName() {
        return addressName;
    }

    public void setName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return lat;
    }

    public void setLatitude(double lat) {
        this.lat = lat;
    }

    public double getLongitude() {
        return lng;
    }

    public void setLongitude(double lng) {
        this.lng = lng;
    }

    public void setSearchTime(long lastQueryTimes) {
        this.lastQueryTimes = lastQueryTimes;
    }
}
