/*
 * Serializable record of one bus, as held in the lineDetailDto list of BusRealDataResopnse. It
 * carries ids, order, type, position, distance, predicted time, rate and a state code. Every field
 * except state is a String, so numbers such as distance or coordinates arrive unparsed and callers
 * must convert them.
 */
package com.fenvolin.home.core.net.bean;

import java.io.Serializable;

public class ForecastBusInfo implements Serializable {
    /**
     * This fixed version id keeps earlier serialized instances readable while the field layout
     * stays compatible. Changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6866468742717199426L;
    private String arrived;
    private String busId;
    private String busOrder;
    private String busType;
    private String distance;
    private String latitude;
    private String longitude;
    private String preTime;
    private String rate;
    /**
     * The field is a boxed Integer rather than an int, so a missing value stays null instead of
     * becoming 0. Unboxing getState() into an int throws NullPointerException in that case.
     */
    private Integer state;

    public ForecastBusInfo() {
    }

    public String getArrived() {
        return this.arrived;
    }

    public String getBusId() {
        return this.busId;
    }

    public String getBusOrder() {
        return this.busOrder;
    }

    public String getBusType() {
        return this.busType;
    }

    public String getDistance() {
        return this.distance;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getPreTime() {
        return this.preTime;
    }

    public String getRate() {
        return this.rate;
    }

    public Integer getState() {
        return this.state;
    }

    public void setArrived(String arrived) {
        this.arrived = arrived;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public void setBusOrder(String busOrder) {
        this.busOrder = busOrder;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPreTime(String preTime) {
        this.preTime = preTime;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setState(Integer state) {
        this.state = state;
    }

}
