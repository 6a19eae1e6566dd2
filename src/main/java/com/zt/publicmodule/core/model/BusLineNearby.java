/*
 * Holds one nearby bus line entry: stop and line names, direction, distance and stop counts as
 * strings, the weidu and jingdu values, collect and head flags, and an optional ad group. Only
 * weidu, jingdu and stopType start as empty strings; the other strings start null and both flags
 * start false.
 */
package com.zt.publicmodule.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.common.model.AdCatelog;
import com.fenvolin.common.util.ParcelableUtil;

/**
 * Nearby line entry that can carry an ad group. ParcelableUtil writes it, including the nested
 * AdCatelog.
 */
public class BusLineNearby implements Parcelable {
    /**
     * Built by ParcelableUtil from the class, as the counterpart of writeToParcel below.
     */
    public static final Creator<BusLineNearby> CREATOR = ParcelableUtil.CREATOR(BusLineNearby.class);
    /**
     * The empty-string defaults let callers read weidu and jingdu without a null check before any
     * setter runs.
     */
    private String weidu = "";
    private String jingdu = "";

    private String currentStopName,endStopName,startStopName,direction,lineNo;

    /**
     * Only stopType has an initializer in this declaration. distance is a string, so callers must
     * parse it before comparing entries numerically.
     */
    private String distance,stopId,stopType = "",directionStop,lineName,nearStopNum;
    /**
     * Resolves to the imported com.fenvolin.common.model.AdCatelog, not the same-named class in
     * this package, because a single-type import shadows same-package types. It is null until
     * setAd is called.
     */
    private AdCatelog ad;
    /**
     * collect and head default to false and are read through isCollect and isHead.
     */
    private boolean collect = false;
    private boolean head = false;

    public AdCatelog getAd() {
        return ad;
    }

    public String getCurrentStopName() {
        return currentStopName;
    }

    public String getDirection() {
        return direction;
    }

    public String getDirectionStop() {
        return directionStop;
    }

    public String getDistance() {
        return distance;
    }

    public String getEndStopName() {
        return endStopName;
    }

    public String getJingdu() {
        return jingdu;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getNearStopNum() {
        return nearStopNum;
    }

    public String getStartStopName() {
        return startStopName;
    }

    public String getStopId() {
        return stopId;
    }

    public String getStopType() {
        return stopType;
    }

    public String getWeidu() {
        return weidu;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isHead() {
        return head;
    }

    public void setAd(AdCatelog ad) {
        this.ad = ad;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setCurrentStopName(String currentStopName) {
        this.currentStopName = currentStopName;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDirectionStop(String directionStop) {
        this.directionStop = directionStop;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEndStopName(String endStopName) {
        this.endStopName = endStopName;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public void setJingdu(String jingdu) {
        this.jingdu = jingdu;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public void setNearStopNum(String nearStopNum) {
        this.nearStopNum = nearStopNum;
    }

    public void setStartStopName(String startStopName) {
        this.startStopName = startStopName;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public void setStopType(String stopType) {
        this.stopType = stopType;
    }

    public void setWeidu(String weidu) {
        this.weidu = weidu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelableUtil.writeToParcel(this, parcel, i);
    }
}
