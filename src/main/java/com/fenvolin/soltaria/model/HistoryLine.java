/*
 * Stores one viewed line for the history list. Room reads and writes the private fields through
 * their getter and setter pairs, so each stored field needs both. Room also takes column names
 * from the field names, so renaming a field changes the table.
 */
package com.fenvolin.soltaria.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A line the user has viewed, one row of history_line_table keyed by line id, so viewing a line
 * again replaces its row. viewTime is in epoch milliseconds.
 */
@Entity(tableName = "history_line_table")
public class HistoryLine {
    @PrimaryKey
    @NonNull
    private String lineId = "";

    private String lineName;

    private String startTime;

    private String endTime;

    /**
     * Price, times and stations are kept as strings, exactly as given.
     */
    private String price;

    private String startStation;

    private String endStation;

    /**
     * Epoch milliseconds, such as a System.currentTimeMillis() value; it is 0 until set.
     */
    private long viewTime;

    /**
     * appKey is stored beside the line but is not part of the key, so one lineId has one row
     * whatever its appKey.
     */
    private String appKey;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public long getViewTime() {
        return viewTime;
    }

    public void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
