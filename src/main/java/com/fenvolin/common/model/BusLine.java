/*
 * Parcelable bus line record used as a list item whose view type depends on whether it has been
 * marked as the last entry. getItemType reads mAsLast each time it is called, so setAsLast must
 * run before the type is queried. Times and price are kept as strings. currentTime is the only
 * field with Gson annotations; @Expose has an effect only when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. Parceling goes through ParcelableUtil.
 */
package com.fenvolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvolin.common.util.ParcelableUtil;

public class BusLine implements Parcelable, BusQueryMultipleItem {
    public static final Parcelable.Creator<BusLine> CREATOR = ParcelableUtil.CREATOR(BusLine.class);

    /**
     * 线路id
     */
    private String lineId;
    /**
     * 起点站
     */
    private String startStop;
    /**
     * 方向
     */
    private String direction;
    /**
     * 首班时间
     */
    private String earlyHour;
    /**
     * 末班时间
     */
    private String lastHour;
    /**
     * 终点站
     */
    private String endStop;
    /**
     * 票价
     */
    private String price;
    /**
     * 当前时间
     */
    @Expose
    @SerializedName("currentTime")
    private String currentTime;

    /**
     * Its SerializedName matches the field name, so the JSON key stays "currentTime".
     */
    private String lineName;
    /**
     * Defaults to false, and only setAsLast changes it; it decides the value getItemType returns.
     */
    private boolean mAsLast = false;
    /**
     * Stored and returned as given; nothing in this class reads it.
     */
    private boolean showBottomConner = false;

    public String getCurrentTime() {
        return currentTime;
    }

    public String getDirection() {
        return direction;
    }

    public String getEarlyHour() {
        return earlyHour;
    }

    public String getEndStop() {
        return endStop;
    }

    @Override
    public int getItemType() {
        // Example: after setAsLast(true) this returns LAST_BUS_LINE (4); otherwise it returns
        // BUS_LINE (1).
        return mAsLast ? LAST_BUS_LINE : BUS_LINE;
    }

    public String getLastHour() {
        return lastHour;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getPrice() {
        return price;
    }

    public String getStartStop() {
        return startStop;
    }

    public boolean isShowBottomConner() {
        return showBottomConner;
    }

    public void setAsLast(boolean lastEntity) {
        mAsLast = lastEntity;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setEarlyHour(String earlyHour) {
        this.earlyHour = earlyHour;
    }

    public void setEndStop(String endStop) {
        this.endStop = endStop;
    }

    public void setLastHour(String lastHour) {
        this.lastHour = lastHour;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShowBottomConner(boolean showBottomConner) {
        this.showBottomConner = showBottomConner;
    }

    public void setStartStop(String startStop) {
        this.startStop = startStop;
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
