/*
 * Gives a station's position, its lines as text and as StationLineInfo rows, and its distance,
 * which getDistanceText formats.
 */
package com.fenvolin.soltaria.model;

import java.util.List;

/**
 * A row of the nearby stations: the station, its lines and its distance from the user in metres.
 */
public class NearStationData {
    public String stationId;
    public String stationName;
    public double latitude;
    public double longitude;
    public String lines;
    public List<StationLineInfo> stationLineInfoDataList;
    public long distance;

    /** The distance as shown: "350m" under a kilometre, else "1.2km". */
    public String getDistanceText() {
        // 999 gives "999m" and 1000 gives "1.0km". Locale.CHINA keeps "." as the decimal separator
        // whatever the device's locale is.
        return distance < 1000 ? distance + "m" : String.format(java.util.Locale.CHINA, "%.1fkm", distance / 1000f);
    }
}
