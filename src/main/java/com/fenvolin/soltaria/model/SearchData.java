/*
 * poiList holds AMap PoiItem places next to the app's own line and station results.
 */
package com.fenvolin.soltaria.model;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * What the search page shows for a keyword: lines, stations and places.
 */
public class SearchData {
    public List<SearchedLine> lineList;
    public List<SearchedStation> stationList;
    public List<PoiItem> poiList;
}
