// Stand-in for AMap's POI search (its answers come from AMap's servers): asks AMap's place REST
// service over HTTP, as the SDK does; tests point that host at the stand-in server.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.RestSearch;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Builds a place-search URL from the Query's keywords, types, city, page size and page number, and
 * switches to the nearby endpoint with a location and radius once setBound is called. Only
 * onPoiSearched is ever answered.
 */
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
        RestSearch.async("poi-search", this::search, (result, rCode) -> { if (listener != null) listener.onPoiSearched(result, rCode); });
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
        JSONObject json = RestSearch.get(uri.build().toString());
        ArrayList<PoiItem> pois = RestSearch.pois(json.optJSONArray("pois"));
        int count = json.optInt("count");
        // The page count rounds up: 45 hits at 20 per page gives (45 + 19) / 20 = 3.
        return new PoiResult(query, pois, (count + query.pageSize - 1) / Math.max(query.pageSize, 1));
    }
}
