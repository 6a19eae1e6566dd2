/*
 * Pairs a station's position with its StationLineInfo rows; the fields start null or 0.0.
 */
package com.fenvolin.soltaria.model;

import java.util.List;

/**
 * A station near the user with the lines through it.
 */
public class NorleVia {
    public String stationId;
    public String stationName;
    public double latitude;
    public double longitude;
    public List<StationLineInfo> stationLines;
}
