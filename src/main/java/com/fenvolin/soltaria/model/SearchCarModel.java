/*
 * Only busId, lineName and stationName have getters; busNo and lineId are read as public fields.
 * All of them start null.
 */
package com.fenvolin.soltaria.model;

/**
 * A bus found by its number: the bus, its line and the stop it is at or heading to.
 */
public class SearchCarModel {
    public String busId;
    public String busNo;
    public String lineId;
    public String lineName;
    public String stationName;

    public String getBusId() { return busId; }

    public String getLineName() { return lineName; }

    public String getStationName() { return stationName; }
}
