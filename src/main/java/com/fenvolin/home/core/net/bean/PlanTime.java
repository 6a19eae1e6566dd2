/*
 * Plain pair of a send time and a bus plate, both held as unparsed strings that stay null until
 * set.
 */
package com.fenvolin.home.core.net.bean;

public class PlanTime {

    private String sendTime;
    private String busPlate;

    public String getBusPlate() {
        return busPlate;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setBusPlate(String busPlate) {
        this.busPlate = busPlate;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
