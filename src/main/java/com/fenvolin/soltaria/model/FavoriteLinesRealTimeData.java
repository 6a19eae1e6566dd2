/*
 * An Integer rather than an int, so the no-bus case can be null.
 */
package com.fenvolin.soltaria.model;

/**
 * Stops between a collected line's nearest bus and its station (null when no bus is on the way).
 */
public class FavoriteLinesRealTimeData {
    public Integer stopsFromCurrentStation;
}
