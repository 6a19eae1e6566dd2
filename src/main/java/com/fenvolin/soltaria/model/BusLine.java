/*
 * Holds one direction of a line; reverseId leads to the opposite one. Hours and price are kept as
 * strings.
 */
package com.fenvolin.soltaria.model;

/**
 * A bus line as the live-bus line detail gives it; reverseId is the line of the other direction.
 */
public class BusLine {
    public String lineId;
    public String lineName;
    public String reverseId;
    public String startStop;
    public String endStop;
    public String earlyHour;
    public String lastHour;
    public String price;
}
