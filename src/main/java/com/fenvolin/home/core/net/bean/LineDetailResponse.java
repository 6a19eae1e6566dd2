/*
 * Response that maps three JSON keys onto differently named fields through Gson's SerializedName:
 * lineDetailBaseDto to line, stopDetailList to stations, and lineBusDtoList to busInfoList.
 * Renaming a field keeps the mapping intact, but changing an annotation value breaks it.
 */
package com.fenvolin.home.core.net.bean;

import com.google.gson.annotations.SerializedName;
import com.fenvolin.common.model.BusLine;
import com.fenvolin.common.model.SoltaRia;
import com.fenvolin.common.model.BusStop;

import java.util.List;

public class LineDetailResponse {
    @SerializedName("lineDetailBaseDto")
    private BusLine line;
    @SerializedName("stopDetailList")
    private List<BusStop> stations;
    @SerializedName("lineBusDtoList")
    private List<SoltaRia> busInfoList;


    /**
     * The accessors are named getBusInfo and setBusInfo rather than after the busInfoList field.
     */
    public List<SoltaRia> getBusInfo() {
        return this.busInfoList;
    }

    public BusLine getLine() {
        return this.line;
    }

    public List<BusStop> getStations() {
        return this.stations;
    }

    public void setBusInfo(List<SoltaRia> busInfoList) {
        this.busInfoList = busInfoList;
    }

    public void setLine(BusLine line) {
        this.line = line;
    }

    public void setStations(List<BusStop> stations) {
        this.stations = stations;
    }
}
