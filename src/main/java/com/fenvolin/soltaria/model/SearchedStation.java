/*
 * The id and name start empty; the coordinates start at 0.0.
 */
package com.fenvolin.soltaria.model;

/**
 * A station found by a search.
 */
public class SearchedStation {
    public String stationId = "";
    public String stationName = "";
    public double latitude;
    public double longitude;
}
