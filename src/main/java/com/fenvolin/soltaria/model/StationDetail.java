/*
 * Pairs StationBaseInfo with its StationLineInfo rows; both start null.
 */
package com.fenvolin.soltaria.model;

import java.util.List;

/**
 * A station and the lines through it.
 */
public class StationDetail {
    public List<StationLineInfo> lines;
    public StationBaseInfo station;
}
