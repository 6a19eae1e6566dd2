// Stand-in for AMap's geocoding search (its answers come from AMap's servers): asks AMap's reverse
// geocoding REST service over HTTP, as the SDK does; tests point that host at the stand-in server.
package com.amap.api.services.geocoder;

import android.content.Context;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.RestSearch;
import org.json.JSONObject;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {}

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    /** Looks up the address and the places around a point on a worker thread; answers on the main thread. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        RestSearch.async("regeocode", () -> new RegeocodeResult(query, search(query)),
                (result, rCode) -> { if (listener != null) listener.onRegeocodeSearched(result, rCode); });
    }

    private RegeocodeAddress search(RegeocodeQuery query) throws Exception {
        LatLonPoint p = query.getPoint();
        JSONObject json = RestSearch.get("http://restapi.amap.com/v3/geocode/regeo?extensions=all&location=" + p.getLongitude() + ","
                + p.getLatitude() + "&radius=" + (int) query.getRadius());
        JSONObject regeocode = json.getJSONObject("regeocode"), component = regeocode.getJSONObject("addressComponent");
        return new RegeocodeAddress(regeocode.optString("formatted_address"), component.optString("city"),
                component.optString("citycode"), RestSearch.pois(regeocode.optJSONArray("pois")));
    }
}
