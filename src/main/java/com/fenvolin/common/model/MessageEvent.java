/*
 * Carries a message type plus an optional latitude and longitude, with no setters; the type-only
 * constructor leaves both coordinates at 0.0.
 */
package com.fenvolin.common.model;

public class MessageEvent {
    private double lat;
    private double lng;

    private int msgType;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getMsgType() {
        return msgType;
    }

    public MessageEvent(double lat, double lng, int msgType) {
        this.lat = lat;
        this.lng = lng;
        this.msgType = msgType;
    }

    public MessageEvent(int msgType) {
        this.msgType = msgType;
    }
}
