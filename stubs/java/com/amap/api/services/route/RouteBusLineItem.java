// Stand-in for AMap's route search (its answers come from AMap's servers): the bus ride of a segment.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one bus line of a transit answer. The id, name and both stops must be present, while a
 * missing distance or duration reads as 0.
 */
public class RouteBusLineItem extends BusLineItem {
    private final BusStationItem departure, arrival;
    private final List<BusStationItem> passStations = new ArrayList<>();
    private final float duration;

    RouteBusLineItem(JSONObject line) throws JSONException {
        super(line.getString("id"), line.getString("name"), line.optString("type"), BusRouteResult.polyline(line.optString("polyline")),
                (float) line.optDouble("distance", 0));
        departure = station(line.getJSONObject("departure_stop"));
        arrival = station(line.getJSONObject("arrival_stop"));
        JSONArray via = line.optJSONArray("via_stops");
        for (int i = 0; via != null && i < via.length(); i++) passStations.add(station(via.getJSONObject(i)));
        duration = (float) line.optDouble("duration", 0);
    }

    private static BusStationItem station(JSONObject stop) {
        return new BusStationItem(stop.optString("id"), stop.optString("name"), BusRouteResult.point(stop.optString("location")));
    }

    public BusStationItem getDepartureBusStation() { return departure; }

    public BusStationItem getArrivalBusStation() { return arrival; }

    /** The stops passed between boarding and getting off. */
    public List<BusStationItem> getPassStations() { return passStations; }

    public int getPassStationNum() { return passStations.size(); }

    public float getDuration() { return duration; }
}
