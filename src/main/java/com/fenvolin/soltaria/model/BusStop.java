/*
 * Holds one stop of a line. The fields down to isCollected come with the line data. The block from
 * remind down is display state that starts false, 0 or null until the screen sets it. Only four of
 * those flags have is-getters; the rest are read as public fields.
 */
package com.fenvolin.soltaria.model;

import java.util.List;

/**
 * A stop of a line in its order, with the distances of the two nearest buses from the server
 * ("-1" when there is none) and the state the line detail screen works out for it.
 */
public class BusStop {
    public String stopId;
    public String stopName;
    public int order;
    public double latitude;
    public double longitude;
    /**
     * These are strings, so the no-bus value is the text "-1"; parse them before doing any
     * arithmetic.
     */
    public String firstBusDistance;
    public String secondBusDistance;
    public boolean isCollected;

    public boolean remind;
    public boolean nearest;
    public boolean passed;
    public boolean realyNearest;
    public boolean showArrivedBus;
    public boolean showLeavedBus;
    public int arrivedBusNum;
    public int leavedBusNum;
    public String busTypeArrived;
    public String busTypeLeaved;
    public List<String> busNoList;
    public List<String> busNoLeavedList;

    public boolean isRemind() { return remind; }

    public boolean isNearest() { return nearest; }

    public boolean isPassed() { return passed; }

    public boolean isRealyNearest() { return realyNearest; }
}
