// Stand-in for AMap's route search (its answers come from AMap's servers): the plans found for a transit query.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusRouteResult {
    private final RouteSearch.BusRouteQuery query;
    private final List<BusPath> paths = new ArrayList<>();

    BusRouteResult(RouteSearch.BusRouteQuery query, JSONObject route) throws JSONException {
        this.query = query;
        JSONArray transits = route.optJSONArray("transits");
        for (int i = 0; transits != null && i < transits.length(); i++) paths.add(new BusPath(transits.getJSONObject(i)));
    }

    public List<BusPath> getPaths() { return paths; }

    public LatLonPoint getStartPos() { return query.getFromAndTo().getFrom(); }

    public LatLonPoint getTargetPos() { return query.getFromAndTo().getTo(); }

    public RouteSearch.BusRouteQuery getBusQuery() { return query; }

    /** "lng,lat" of the REST answers as a point. */
    static LatLonPoint point(String lngLat) {
        String[] p = lngLat.split(",");
        return new LatLonPoint(Double.parseDouble(p[1]), Double.parseDouble(p[0]));
    }

    /** "lng,lat;lng,lat;..." as points. */
    static List<LatLonPoint> polyline(String text) {
        List<LatLonPoint> points = new ArrayList<>();
        for (String p : text.split(";")) if (!p.isEmpty()) points.add(point(p));
        return points;
    }
}
