// Stand-in for AMap's POI search (its answers come from AMap's servers): asks AMap's place REST
// service over HTTP, as the SDK does; tests point that host at the stand-in server.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query, category, city;
        private int pageSize = 20, pageNum = 1;

        public Query(String query, String category) { this(query, category, ""); }

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public int getPageSize() { return pageSize; }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        public int getPageNum() { return pageNum; }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void setBound(SearchBound bound) { this.bound = bound; }

    /** Searches on a worker thread and answers the listener on the main thread. */
    public void searchPOIAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PoiResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = search();
            } catch (Exception e) {
                code = AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
            }
            PoiResult answer = result;
            int rCode = code;
            main.post(() -> { if (listener != null) listener.onPoiSearched(answer, rCode); });
        }, "poi-search").start();
    }

    private PoiResult search() throws Exception {
        Uri.Builder uri = Uri.parse("http://restapi.amap.com/v3/place/" + (bound == null ? "text" : "around")).buildUpon()
                .appendQueryParameter("keywords", query.query).appendQueryParameter("types", query.category)
                .appendQueryParameter("city", query.city).appendQueryParameter("offset", String.valueOf(query.pageSize))
                .appendQueryParameter("page", String.valueOf(query.pageNum)).appendQueryParameter("output", "json");
        if (bound != null) {
            uri.appendQueryParameter("location", bound.center.getLongitude() + "," + bound.center.getLatitude())
                    .appendQueryParameter("radius", String.valueOf(bound.range));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        JSONObject json;
        try (InputStream in = http.getInputStream()) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            http.disconnect();
        }
        if (!"1".equals(json.optString("status"))) throw new AMapException(json.optString("info"));
        ArrayList<PoiItem> pois = new ArrayList<>();
        JSONArray list = json.optJSONArray("pois");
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
        int count = json.optInt("count");
        return new PoiResult(query, pois, (count + query.pageSize - 1) / Math.max(query.pageSize, 1));
    }
}
