// Stand-in for AMap's route search (its answers come from AMap's servers): asks AMap's transit
// REST service over HTTP, as the SDK does; tests point that host at the stand-in server.
package com.amap.api.services.route;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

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
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            BusRouteResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = search(query);
            } catch (Exception e) {
                code = AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
            }
            BusRouteResult answer = result;
            int rCode = code;
            main.post(() -> { if (listener != null) listener.onBusRouteSearched(answer, rCode); });
        }, "route-search").start();
    }

    private static String lngLat(LatLonPoint p) { return p.getLongitude() + "," + p.getLatitude(); }

    private BusRouteResult search(BusRouteQuery query) throws Exception {
        String uri = Uri.parse("http://restapi.amap.com/v3/direction/transit/integrated").buildUpon()
                .appendQueryParameter("origin", lngLat(query.fromAndTo.from))
                .appendQueryParameter("destination", lngLat(query.fromAndTo.to))
                .appendQueryParameter("city", query.city).appendQueryParameter("strategy", String.valueOf(query.mode))
                .appendQueryParameter("nightflag", String.valueOf(query.nightFlag)).build().toString();
        HttpURLConnection http = (HttpURLConnection) new URL(uri).openConnection();
        JSONObject json;
        try (InputStream in = http.getInputStream()) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            http.disconnect();
        }
        if (!"1".equals(json.optString("status"))) throw new AMapException(json.optString("info"));
        return new BusRouteResult(query, json.getJSONObject("route"));
    }
}
