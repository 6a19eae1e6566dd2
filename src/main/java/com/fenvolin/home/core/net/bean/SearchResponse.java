/*
 * Search result holding the matched stops and matched lines. Gson's SerializedName maps them from
 * the keys stopDetailList and lineDetailList onto searchedStationList and searchedLineList.
 */
package com.fenvolin.home.core.net.bean;

import com.google.gson.annotations.SerializedName;
import com.fenvolin.common.model.BusLine;
import com.fenvolin.common.model.BusStop;

import java.util.List;

public class SearchResponse {
    @SerializedName("stopDetailList")
    private List<BusStop> searchedStationList;
    @SerializedName("lineDetailList")
    private List<BusLine> searchedLineList;

    /**
     * When its key is absent from the payload, each list stays null rather than becoming empty, so
     * callers must check it before use.
     */
    public List<BusLine> getSearchedLineList() {
        return this.searchedLineList;
    }

    public List<BusStop> getSearchedStationList() {
        return this.searchedStationList;
    }

    public void setSearchedLineList(List<BusLine> searchedLineList) {
        this.searchedLineList = searchedLineList;
    }

    public void setSearchedStationList(List<BusStop> searchedStationList) {
        this.searchedStationList = searchedStationList;
    }
}
