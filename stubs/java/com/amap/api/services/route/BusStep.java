// Stand-in for AMap's route search (its answers come from AMap's servers): one segment of a plan, a walk then a ride.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusStep implements Parcelable {
    private final RouteBusWalkItem walk;
    private final List<RouteBusLineItem> busLines = new ArrayList<>();
    private final TaxiItem taxi;

    BusStep(JSONObject segment) throws JSONException {
        JSONObject walking = segment.optJSONObject("walking");
        walk = walking == null ? null : new RouteBusWalkItem(walking);
        JSONObject bus = segment.optJSONObject("bus");
        JSONArray lines = bus == null ? null : bus.optJSONArray("buslines");
        for (int i = 0; lines != null && i < lines.length(); i++) busLines.add(new RouteBusLineItem(lines.getJSONObject(i)));
        JSONObject taxiJson = segment.optJSONObject("taxi");
        taxi = taxiJson == null ? null : new TaxiItem(taxiJson);
    }

    public RouteBusWalkItem getWalk() { return walk; }

    public List<RouteBusLineItem> getBusLines() { return busLines; }

    public TaxiItem getTaxi() { return taxi; }

    /** The stand-in's plans hold buses and walks only. */
    public RouteRailwayItem getRailway() { return null; }

    /** Subway entrances and exits: the stand-in city has no subway. */
    public Doorway getEntrance() { return null; }

    public Doorway getExit() { return null; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) { throw new UnsupportedOperationException("stand-in plans are not parcelled"); }
}
