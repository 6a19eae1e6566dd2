/*
 * Serializable response for a station detail query: the JSON key stopDto fills the station and
 * lineList fills its lines, with plain getters and setters.
 */
package com.fenvolin.home.core.net.bean;

import com.google.gson.annotations.SerializedName;
import com.fenvolin.common.model.BusStationDetailLine;
import com.fenvolin.common.model.BusStop;

import java.io.Serializable;
import java.util.List;

public class StationDetailResponse implements Serializable {
    /**
     * Stays null, not an empty list, when lineList is absent from the JSON.
     */
    @SerializedName("lineList")
    private List<BusStationDetailLine> lines;

    @SerializedName("stopDto")
    private BusStop station;

    public List<BusStationDetailLine> getLines() {
        return lines;
    }

    public BusStop getStation() {
        return station;
    }

    public void setLines(List<BusStationDetailLine> lines) {
        this.lines = lines;
    }

    public void setStation(BusStop station) {
        this.station = station;
    }
}
