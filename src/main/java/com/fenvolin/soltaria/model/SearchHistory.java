/*
 * Stores one search history entry. The same row shape holds a line, a station or a place, and type
 * tells them apart. Room goes through the private fields' getter and setter pairs and takes column
 * names from the field names.
 */
package com.fenvolin.soltaria.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One entry of the search history, a row of search_history_table keyed by id, so searching the
 * same item again replaces its row. type is 1 for a line, 2 for a station and 3 for a POI; id is
 * then the line id, the station id or the POI title. searchTime is in epoch milliseconds, and
 * longitude and latitude stay 0.0 for lines.
 */
@Entity(tableName = "search_history_table")
public class SearchHistory {
    @PrimaryKey
    @NonNull
    private String id = "";

    /**
     * appKey is not part of the key, so the same id under two appKeys still keeps one row.
     */
    private String appKey;

    private int type;

    private String keyWord;

    private String title;

    private String desc;

    private long searchTime;

    /**
     * The coordinates start at 0.0 and a line entry never sets them, so 0.0 here is no real
     * position.
     */
    private double longitude;

    private double latitude;

    /**
     * startTime and endTime are text and stay null until set.
     */
    private String startTime;

    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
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
}
