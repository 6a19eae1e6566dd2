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
    private RouteBusWalkItem walk;
    private List<RouteBusLineItem> busLines = new ArrayList<>();
    private TaxiItem taxi;
    /** The stand-in's plans hold buses and walks only, and its city has no subway: these come only from setters. */
    private RouteRailwayItem railway;
    private Doorway entrance, exit;

    public BusStep() {
    }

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

    /** The first of the lines (the one the step rides), or null. */
    public RouteBusLineItem getBusLine() { return busLines == null || busLines.isEmpty() ? null : busLines.get(0); }

    public RouteRailwayItem getRailway() { return railway; }

    public Doorway getEntrance() { return entrance; }

    public Doorway getExit() { return exit; }

    public void setWalk(RouteBusWalkItem walk) { this.walk = walk; }

    /** Makes the step ride this one line. */
    public void setBusLine(RouteBusLineItem line) {
        busLines = new ArrayList<>();
        if (line != null) busLines.add(line);
    }

    public void setBusLines(List<RouteBusLineItem> busLines) { this.busLines = busLines; }

    public void setTaxi(TaxiItem taxi) { this.taxi = taxi; }

    public void setRailway(RouteRailwayItem railway) { this.railway = railway; }

    public void setEntrance(Doorway entrance) { this.entrance = entrance; }

    public void setExit(Doorway exit) { this.exit = exit; }

    @Override public int describeContents() { return 0; }

    /**
     * This throws, while the SDK's BusStep writes its fields. With no CREATOR either, steps are
     * never parcelled.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { throw new UnsupportedOperationException("stand-in plans are not parcelled"); }
}
