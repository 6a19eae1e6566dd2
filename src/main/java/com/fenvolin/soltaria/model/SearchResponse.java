/*
 * Unlike SearchData, this holds no places, only line and station matches.
 */
package com.fenvolin.soltaria.model;

import java.util.List;

/**
 * The lines and stations a keyword matches.
 */
public class SearchResponse {
    public List<SearchedLine> searchedLineList;
    public List<SearchedStation> searchedStationList;
}
