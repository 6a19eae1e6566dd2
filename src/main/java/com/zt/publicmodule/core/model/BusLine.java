/*
 * Holds one bus line with its start and end stops, service hours, price and direction as strings.
 * As a BusQueryMultipleItem it reports item type 4 when marked as the last entry and 1 otherwise.
 * Gson reads currentTime by its JSON key, and ParcelableHelper writes the instance and builds
 * CREATOR.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zt.publicmodule.core.util.ParcelableHelper;

public class BusLine implements Parcelable,BusQueryMultipleItem{
    public static final Creator<BusLine> CREATOR = ParcelableHelper.newCreator(BusLine.class);
    /**
     * Set through setAsLast; getItemType turns true into 4, and false, the default, into 1.
     */
    private boolean mAsLast = false;
    /**
     * Display flag with its own getter and setter; false until set.
     */
    private boolean showBottomConner = false;


	@SerializedName("currentTime")

	@Expose
	private String currentTime;

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	private String lineId;
    private String direction;
    private String startStop;
    private String endStop;
    private String lineName;
    private String earlyHour;
    private String lastHour;
    /**
     * Price is a string, so callers format or parse it themselves.
     */
    private String price;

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
        return mAsLast ? 4 : 1;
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

    public void setAsLast(boolean mAsLast) {
        this.mAsLast = mAsLast;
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
    public void writeToParcel(Parcel parcel, int i) {
        ParcelableHelper.write(this, parcel, i);
    }

}
