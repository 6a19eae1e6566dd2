// Stand-in for AMap's geocoding search (its answers come from AMap's servers): asks AMap's reverse
// geocoding REST service over HTTP, as the SDK does; tests point that host at the stand-in server.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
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
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            RegeocodeResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = new RegeocodeResult(query, search(query));
            } catch (Exception e) {
                code = AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
            }
            RegeocodeResult answer = result;
            int rCode = code;
            main.post(() -> { if (listener != null) listener.onRegeocodeSearched(answer, rCode); });
        }, "regeocode").start();
    }

    private RegeocodeAddress search(RegeocodeQuery query) throws Exception {
        LatLonPoint p = query.getPoint();
        URL url = new URL("http://restapi.amap.com/v3/geocode/regeo?extensions=all&location=" + p.getLongitude() + "," + p.getLatitude()
                + "&radius=" + (int) query.getRadius());
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        JSONObject json;
        try (InputStream in = http.getInputStream()) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            http.disconnect();
        }
        if (!"1".equals(json.optString("status"))) throw new AMapException(json.optString("info"));
        JSONObject regeocode = json.getJSONObject("regeocode"), component = regeocode.getJSONObject("addressComponent");
        List<PoiItem> pois = new ArrayList<>();
        JSONArray list = regeocode.optJSONArray("pois");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject poi = list.getJSONObject(i);
            String[] lngLat = poi.getString("location").split(",");
            PoiItem item = new PoiItem(poi.optString("id"), new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])),
                    poi.optString("name"), poi.optString("address"));
            item.setCityName(component.optString("city"));
            item.setCityCode(component.optString("citycode"));
            item.setDistance(poi.optInt("distance", -1));
            pois.add(item);
        }
        return new RegeocodeAddress(regeocode.optString("formatted_address"), component.optString("city"),
                component.optString("citycode"), pois);
    }
}
