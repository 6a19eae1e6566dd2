/*
 * Holds one line-detail reply: the stops in riding order and the buses now running. A bus's
 * busOrder is compared with a Stop's stopNo, which places each bus at a stop or just past it.
 */
package com.fenvolin.ralnoto.model;

import java.util.List;

/**
 * A line's stops in riding order and the buses on it now (app/v2/bus/new/line). Moshi reads the
 * fields by their JSON names.
 */
public class LineDetailResponse {
    public List<Stop> stopDetailList;
    public List<Bus> lineBusDtoList;

    public static class Stop {
        public String stopId;
        public String stopName;
        /** Position on the line, from 1. */
        public int stopNo;
    }

    public static class Bus {
        public String busId;
        public String busNo;
        /** The stop the bus is at (arrived 1) or has just left (arrived 0). */
        public int busOrder;
        public int arrived;
    }
}
