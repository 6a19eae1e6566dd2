/*
 * The coordinates are doubles starting at 0.0; the name starts null.
 */
package com.fenvolin.soltaria.model;

/**
 * A station's name and position.
 */
public class StationBaseInfo {
    public String stationName;
    public double latitude;
    public double longitude;
}
