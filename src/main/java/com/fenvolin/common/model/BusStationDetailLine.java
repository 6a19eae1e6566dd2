/*
 * Parcelable record describing one line at a station in two directions. For both the positive and
 * the negative direction it holds a line id, the next station name, the end station name and a
 * stop count from the current station. A type string and the line name complete it. The int counts
 * default to 0 and the strings to null, so an unset count looks the same as an explicit zero, and
 * the line id has to be checked to tell whether a direction has data. Parceling goes through
 * ParcelableUtil.
 */
package com.fenvolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.common.util.ParcelableUtil;

public class BusStationDetailLine implements Parcelable {
    /**
     * Uses the Creator type inherited from Parcelable, the same type the other models write as
     * Parcelable.Creator.
     */
    public static final Creator<BusStationDetailLine> CREATOR = ParcelableUtil.CREATOR(BusStationDetailLine.class);
    private String negativeEndStationName;

    private String negativeLineId;

    private String negativeNextStationName;

    /**
     * Stop count for the negative direction; it stays 0 until setNegativeStopsFromCurrentStation
     * is called.
     */
    private int negativeStopsFromCurrentStation;

    private String positiveEndStationName;

    private String positiveLineId;

    private String positiveNextStationName;

    /**
     * Stop count for the positive direction; it stays 0 until setPositiveStopsFromCurrentStation
     * is called.
     */
    private int positiveStopsFromCurrentStation;

    /**
     * A free-form string; this class does not implement BusQueryMultipleItem, so it has no int
     * item type.
     */
    private String type;
    private String lineName;

    public String getLineName() {
        return lineName;
    }

    public String getNegativeEndStationName() {
        return negativeEndStationName;
    }

    public String getNegativeLineId() {
        return negativeLineId;
    }

    public String getNegativeNextStationName() {
        return negativeNextStationName;
    }

    public int getNegativeStopsFromCurrentStation() {
        return negativeStopsFromCurrentStation;
    }

    public String getPositiveEndStationName() {
        return positiveEndStationName;
    }

    public String getPositiveLineId() {
        return positiveLineId;
    }

    public String getPositiveNextStationName() {
        return positiveNextStationName;
    }

    public int getPositiveStopsFromCurrentStation() {
        return positiveStopsFromCurrentStation;
    }

    public String getType() {
        return type;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setNegativeEndStationName(String negativeEndStationName) {
        this.negativeEndStationName = negativeEndStationName;
    }

    public void setNegativeLineId(String negativeLineId) {
        this.negativeLineId = negativeLineId;
    }

    public void setNegativeNextStationName(String negativeNextStationName) {
        this.negativeNextStationName = negativeNextStationName;
    }

    public void setNegativeStopsFromCurrentStation(int negativeStopsFromCurrentStation) {
        this.negativeStopsFromCurrentStation = negativeStopsFromCurrentStation;
    }

    public void setPositiveEndStationName(String positiveEndStationName) {
        this.positiveEndStationName = positiveEndStationName;
    }

    public void setPositiveLineId(String positiveLineId) {
        this.positiveLineId = positiveLineId;
    }

    public void setPositiveNextStationName(String positiveNextStationName) {
        this.positiveNextStationName = positiveNextStationName;
    }

    public void setPositiveStopsFromCurrentStation(int positiveStopsFromCurrentStation) {
        this.positiveStopsFromCurrentStation = positiveStopsFromCurrentStation;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }

}
