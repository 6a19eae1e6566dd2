/*
 * Names one station id and line id pair; both start null.
 */
package com.fenvolin.soltaria.model;

/**
 * A collected line at its station, as the live data of collected lines is asked for.
 */
public class FavoriteLine {
    public String stationId;
    public String lineId;
}
