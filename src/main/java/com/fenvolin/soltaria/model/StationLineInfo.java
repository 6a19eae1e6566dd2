/*
 * Keeps both directions of one line side by side. Each positive field has a negative twin for the
 * other direction, so reading one direction means reading only its own set.
 */
package com.fenvolin.soltaria.model;

/**
 * A line through a station, both directions: the line ids, where they go, the next stop, the
 * stops to the nearest bus and its text, and the bus status (0 none on the way, 1 on the way,
 * 2 arriving or at the station).
 */
public class StationLineInfo {
    /**
     * earlyHour and lastHour have no per-direction twin, so both directions share them; they are
     * kept as text.
     */
    public String earlyHour;
    public String lastHour;
    public String lineName;
    public String positiveLineId;
    public String negativeLineId;
    public String positiveEndStationName;
    public String negativeEndStationName;
    public String positiveNextStationName;
    public String negativeNextStationName;
    /**
     * These are boxed Integers, so a missing count is null, not 0. The matching Text fields are
     * separate strings with no link to them here.
     */
    public Integer positiveStopsFromCurrentStation;
    public Integer negativeStopsFromCurrentStation;
    public String positiveStopsFromCurrentStationText;
    public String negativeStopsFromCurrentStationText;
    /**
     * These are plain ints that start at 0, the none-on-the-way state, until set.
     * busStatusNegative belongs to the negative direction.
     */
    public int busStatus;
    public int busStatusNegative;

    public String getLineName() { return lineName; }

    public String getPositiveLineId() { return positiveLineId; }

    public String getNegativeLineId() { return negativeLineId; }

    public String getPositiveEndStationName() { return positiveEndStationName; }

    public String getNegativeEndStationName() { return negativeEndStationName; }

    public Integer getPositiveStopsFromCurrentStation() { return positiveStopsFromCurrentStation; }

    public Integer getNegativeStopsFromCurrentStation() { return negativeStopsFromCurrentStation; }

    public String getPositiveStopsFromCurrentStationText() { return positiveStopsFromCurrentStationText; }

    public String getNegativeStopsFromCurrentStationText() { return negativeStopsFromCurrentStationText; }

    public int getBusStatus() { return busStatus; }

    public int getBusStatusNegative() { return busStatusNegative; }
}
