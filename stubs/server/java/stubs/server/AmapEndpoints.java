// Stand-in backend for tests and the start command: AMap's place search, reverse geocoding and transit REST services over the city's stations, places and lines.
package stubs.server;

import static stubs.server.StandInServer.intParam;
import static stubs.server.StandInServer.stringParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** GET /v3/place/text, /v3/place/around, /v3/geocode/regeo and /v3/direction/transit/integrated, answered in AMap's own format (no envelope). */
final class AmapEndpoints {
    private static final List<String> CITY_NAMES = List.of("西宁", "西宁市", "0971", "630100");

    private final CityData city;

    AmapEndpoints(CityData city) { this.city = city; }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/v3/place/text", this::places);
        routes.put("/v3/place/around", this::places);
        routes.put("/v3/geocode/regeo", this::regeo);
        routes.put("/v3/direction/transit/integrated", new Transit(city)::plans);
    }

    /** Great-circle metres between two points. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000.79 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Places and stations whose name or address holds the keywords, in the asked city; with a
     * location ("lng,lat") nearest first and within the radius when one is given; paged by offset/page.
     */
    private JsonElement places(JsonObject query) {
        // The key parameter that AMap's web service requires is never read, so a request without a
        // key still gets status 1 here, where AMap answers with an error instead of places.
        String keywords = stringParam(query, "keywords", "").trim();
        String cityName = stringParam(query, "city", "");
        String[] location = stringParam(query, "location", "").split(",");
        boolean located = location.length == 2;
        int radius = intParam(query, "radius", Integer.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        if (cityName.isEmpty() || CITY_NAMES.contains(cityName)) {
            for (JsonObject p : candidates()) {
                String text = p.get("name").getAsString() + " " + p.get("address").getAsString();
                if (!keywords.isEmpty() && !text.contains(keywords)) continue;
                if (located) {
                    double d = metres(Double.parseDouble(location[1]), Double.parseDouble(location[0]),
                            p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                    if (d > radius) continue;
                    p.addProperty("distance", String.valueOf(Math.round(d)));
                }
                found.add(p);
            }
        }
        if (located) found.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
        JsonArray pois = new JsonArray();
        int size = Math.max(intParam(query, "offset", 20), 1), from = (Math.max(intParam(query, "page", 1), 1) - 1) * size;
        for (int i = from; i < found.size() && i < from + size; i++) {
            JsonObject p = found.get(i);
            p.addProperty("location", p.remove("lng").getAsString() + "," + p.remove("lat").getAsString());
            p.addProperty("pname", "青海省");
            p.addProperty("cityname", "西宁市");
            p.addProperty("citycode", "0971");
            pois.add(p);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("info", "OK");
        answer.addProperty("infocode", "10000");
        answer.addProperty("count", String.valueOf(found.size()));
        answer.add("pois", pois);
        return answer;
    }

    /** The address of a point ("lng,lat"): the places and stops within the radius (default 1000 m), nearest first. */
    private JsonElement regeo(JsonObject query) {
        // The extensions parameter is ignored and nearby pois are always listed, whereas AMap
        // includes pois in a regeo answer only when extensions=all is asked for.
        String[] location = stringParam(query, "location", "").split(",");
        double lat = Double.parseDouble(location[1]), lng = Double.parseDouble(location[0]);
        int radius = intParam(query, "radius", 1000);
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject p : candidates()) {
            double d = metres(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (d > radius) continue;
            p.addProperty("distance", String.valueOf(Math.round(d)));
            p.addProperty("location", p.remove("lng").getAsString() + "," + p.remove("lat").getAsString());
            p.addProperty("cityname", "西宁市");
            p.addProperty("citycode", "0971");
            near.add(p);
        }
        near.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
        JsonArray pois = new JsonArray();
        near.forEach(pois::add);
        JsonObject component = new JsonObject(), regeocode = new JsonObject(), answer = new JsonObject();
        component.addProperty("province", "青海省");
        component.addProperty("city", "西宁市");
        component.addProperty("citycode", "0971");
        component.addProperty("district", near.isEmpty() ? "城中区" : near.get(0).get("adname").getAsString());
        regeocode.addProperty("formatted_address", "青海省西宁市" + component.get("district").getAsString()
                + (near.isEmpty() ? "" : near.get(0).get("name").getAsString() + "附近"));
        regeocode.add("addressComponent", component);
        regeocode.add("pois", pois);
        answer.addProperty("status", "1");
        answer.addProperty("info", "OK");
        answer.add("regeocode", regeocode);
        return answer;
    }

    /** The data file's places, then its stations as bus stops (address: the lines through them). */
    private List<JsonObject> candidates() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : city.list("places")) all.add(e.getAsJsonObject());
        JsonArray lines = city.list("lines");
        for (JsonElement e : city.list("stations")) {
            JsonObject s = e.getAsJsonObject(), p = new JsonObject();
            StringBuilder through = new StringBuilder();
            for (JsonElement l : lines) {
                if (l.getAsJsonObject().getAsJsonArray("stops").contains(s.get("id"))) {
                    through.append(through.length() == 0 ? "" : ";").append(l.getAsJsonObject().get("name").getAsString());
                }
            }
            p.addProperty("id", "B" + s.get("id").getAsString());
            p.addProperty("name", s.get("name").getAsString() + "(公交站)");
            p.addProperty("type", "交通设施服务;公交车站;公交车站相关");
            p.addProperty("address", through.toString());
            p.addProperty("adname", "城中区");
            p.add("lat", s.get("lat"));
            p.add("lng", s.get("lng"));
            all.add(p);
        }
        return all;
    }
}
