/*
 * Stores one start-to-end trip record: a name, id, latitude and longitude for both the start and
 * the end, plus a numeric id, a query count, the last query time as text and a flag. Every
 * accessor reads or writes one field with no checks. ParcelableUtil handles both writing and the
 * CREATOR.
 */
package com.fenvolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.common.util.ParcelableUtil;

/**
 * 起始位置
 */
public class Transfer implements Parcelable {
    private int id;
    private String startPosition;
    private String startId;
    private double startLat;
    private double startLng;
    private String endPosition;
    private String endId;
    private double endLat;
    private double endLng;
    /**
     * Changes only when replaced through setQueryTimes; the class never increments it, so callers
     * must do the counting.
     */
    private int queryTimes;
    /**
     * Kept as a String with no parsing, so its format is whatever the caller stores.
     */
    private String lastQueryTime;
    private int flag;

    public String getEndId() {
        return endId;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public int getFlag() {
        return flag;
    }

    public int getId() {
        return id;
    }

    public String getLastQueryTime() {
        return lastQueryTime;
    }

    public int getQueryTimes() {
        return queryTimes;
    }

    public String getStartId() {
        return startId;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastQueryTime(String lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }

    public void setQueryTimes(int queryTimes) {
        this.queryTimes = queryTimes;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Writing and the CREATOR below both come from ParcelableUtil, so any change to how one
        // side handles this class has to be matched on the other.
        ParcelableUtil.writeToParcel(this, dest, flags);
    }
    public static final Creator<Transfer> CREATOR = ParcelableUtil.CREATOR(Transfer.class);
}
