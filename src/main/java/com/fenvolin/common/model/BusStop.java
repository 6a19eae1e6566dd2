/*
 * Holds one stop of a line's route diagram, read from JSON with the "stopNo" and "stopDesc" keys
 * mapped onto order and stopDescription. Coordinates are kept as strings. getJingdu and getWeidu
 * parse longitude and latitude into doubles, and setJingdu and setWeidu write them back as text,
 * so both pairs of accessors share the same two fields. getItemType depends on the flag set
 * through setAsLast, and ParcelableUtil handles parceling in both directions.
 */
package com.fenvolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvolin.common.util.ParcelableUtil;

/**
 * 表现一条公交线路路线图中的一个站点
 */

public class BusStop implements Parcelable, BusQueryMultipleItem {

    private boolean mAsLast = false;
    private boolean showBottomConner = false;

    @Override
    public int getItemType() {
        // Gives 5 after setAsLast(true) and 2 otherwise; setAsLast is the only place that changes
        // mAsLast.
        return mAsLast ? 5 : 2;
    }

    @SerializedName("stopNo")
    @Expose
    private int order;
    private String stopId;
    private String stopName;
    @SerializedName("stopDesc")
    @Expose
    private String stopDescription;
    private String longitude;
    private String latitude;
    private boolean isCollected;

    public double getJingdu() {
        // Null or empty text gives 0, so a missing coordinate reads as 0.0; non-numeric text makes
        // parseDouble throw NumberFormatException. Example: "120.15" returns 120.15.
        return TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude);
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getOrder() {
        return order;
    }

    public String getStopId() {
        return stopId;
    }

    public String getStopName() {
        return stopName;
    }

    public double getWeidu() {
        return TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude);
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isShowBottomConner() {
        return showBottomConner;
    }

    public void setAsLast(boolean asLast) {
        mAsLast = asLast;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setJingdu(double jingdu) {
        // Stores the number as text, so 120.0 becomes "120.0": getLongitude then returns that
        // string and getJingdu parses it back to 120.0.
        longitude = String.valueOf(jingdu);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setShowBottomConner(boolean showBottomConner) {
        this.showBottomConner = showBottomConner;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public void setWeidu(double weidu) {
        latitude = String.valueOf(weidu);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Writing and the CREATOR below both come from ParcelableUtil, so the two sides stay
        // paired.
        ParcelableUtil.writeToParcel(this, dest, flags);
    }

    public static final Creator<BusStop> CREATOR = ParcelableUtil.CREATOR(BusStop.class);
}
