// Stand-in for AMap's search SDK (its answers come from AMap's servers): how the stand-in searches
// ask AMap's REST services and answer their listeners.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RestSearch {
    public interface Search<T> { T run() throws Exception; }

    public interface Answer<T> { void answer(T result, int rCode); }

    private RestSearch() {}

    /** Runs a search on a worker thread and answers on the main thread: the result and 1000, or null and the network error code. */
    public static <T> void async(String name, Search<T> search, Answer<T> answer) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = search.run();
            } catch (Exception e) {
                code = AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
            }
            T found = result;
            int rCode = code;
            main.post(() -> answer.answer(found, rCode));
        }, name).start();
    }

    /** The JSON a REST service answers a GET with; an answer whose status is not "1" is an error. */
    public static JSONObject get(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        JSONObject json;
        try (InputStream in = http.getInputStream()) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            http.disconnect();
        }
        if (!"1".equals(json.optString("status"))) throw new AMapException(json.optString("info"));
        return json;
    }

    /** The places of a REST answer's "pois" list. */
    public static ArrayList<PoiItem> pois(JSONArray list) throws JSONException {
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject p = list.getJSONObject(i);
            String[] lngLat = p.getString("location").split(",");
            PoiItem item = new PoiItem(p.optString("id"), new LatLonPoint(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])),
                    p.optString("name"), p.optString("address"));
            item.setCityName(p.optString("cityname"));
            item.setCityCode(p.optString("citycode"));
            item.setAdName(p.optString("adname"));
            item.setDistance(p.optInt("distance", -1));
            pois.add(item);
        }
        return pois;
    }
}
