/*
 * Groups the three parts of one answer: the line, its stops and its live buses. Each starts null
 * until filled.
 */
package com.fenvolin.soltaria.model;

import com.fenvolin.common.model.SoltaRia;

import java.util.List;

/**
 * A line with its stops in order and the buses on it now.
 */
public class LineDetailResponse {
    public BusLine line;
    public List<BusStop> stations;
    public List<SoltaRia> busInfo;
}
