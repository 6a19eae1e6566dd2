// Stand-in for AMap's route search (its answers come from AMap's servers): asks AMap's transit
// REST service over HTTP, as the SDK does; tests point that host at the stand-in server.
package com.amap.api.services.route;

import android.content.Context;
import android.net.Uri;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.RestSearch;
import org.json.JSONObject;

/**
 * Sends a transit query to the integrated transit service and parses its route, with origin and
 * destination as "lng,lat", the mode as the strategy, and the city and night flag. Only bus routes
 * are searched, so the drive, walk and ride callbacks never fire, unlike in AMap.
 */
public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }

        public LatLonPoint getTo() { return to; }
    }

    /** mode: 0 fastest, 1 cheapest, 2 fewest transfers, 3 least walking, 5 no subway. */
    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode, nightFlag;
        private final String city;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }

        public int getMode() { return mode; }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {}

    public void setRouteSearchListener(OnRouteSearchListener listener) { this.listener = listener; }

    /** Searches on a worker thread and answers the listener on the main thread. */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        RestSearch.async("route-search", () -> search(query), (result, rCode) -> { if (listener != null) listener.onBusRouteSearched(result, rCode); });
    }

    private static String lngLat(LatLonPoint p) { return p.getLongitude() + "," + p.getLatitude(); }

    private BusRouteResult search(BusRouteQuery query) throws Exception {
        String uri = Uri.parse("http://restapi.amap.com/v3/direction/transit/integrated").buildUpon()
                .appendQueryParameter("origin", lngLat(query.fromAndTo.from))
                .appendQueryParameter("destination", lngLat(query.fromAndTo.to))
                .appendQueryParameter("city", query.city).appendQueryParameter("strategy", String.valueOf(query.mode))
                .appendQueryParameter("nightflag", String.valueOf(query.nightFlag)).build().toString();
        JSONObject json = RestSearch.get(uri);
        return new BusRouteResult(query, json.getJSONObject("route"));
    }
}
