/*
 * Extends BusStop with two lists that Gson reads from the keys "f" and "lineList". Both getters
 * return a fresh empty list when the field is null, so callers can iterate without a null check.
 */
package com.fenvolin.home.core.net.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvolin.common.model.BusStop;
import com.fenvolin.common.model.NearbyStop;

import java.util.ArrayList;
import java.util.List;

public class NorleVia extends BusStop {
    @Expose
    @SerializedName("f")
    private List<StationCollectedLineInfo> collectedLines;
    @Expose
    @SerializedName("lineList")
    private List<NearbyStop> stationLines;

    public List<StationCollectedLineInfo> getCollectedLines() {
        if (null == collectedLines) {
            // The empty list is new on each call and never stored, so adding to it leaves the
            // field null; populate the field through setCollectedLines instead.
            return new ArrayList<>();
        }
        return collectedLines;
    }

    public List<NearbyStop> getStationLines() {
        if (stationLines == null) {
            return new ArrayList<>();
        }
        return stationLines;
    }

    public void setCollectedLines(List<StationCollectedLineInfo> collectedLines) {
        this.collectedLines = collectedLines;
    }

    public void setStationLines(List<NearbyStop> stationLines) {
        this.stationLines = stationLines;
    }
}
