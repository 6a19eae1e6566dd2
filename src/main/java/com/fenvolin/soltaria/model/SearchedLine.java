/*
 * lineId and lineNum start as empty strings; stations and times start null.
 */
package com.fenvolin.soltaria.model;

/**
 * A line found by a search.
 */
public class SearchedLine {
    public String lineId = "";
    public String lineNum = "";
    public String startStation;
    public String endStation;
    public String startTime;
    public String endTime;
}
