// Stand-in backend for tests and the start command: AMap's transit planning over the city's lines and stations.
package stubs.server;

import static stubs.server.AmapEndpoints.metres;
import static stubs.server.StandInServer.intParam;
import static stubs.server.StandInServer.stringParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /v3/direction/transit/integrated: plans of a walk, one or two bus rides (a change at a
 * shared stop) and a walk, boarding and leaving within {@link #WALK_RADIUS} of the two ends. Each
 * line runs both ways; of the plans on the same lines the fastest stays. The strategy orders them
 * (0 fastest, 1 cheapest, 2 fewest changes, 3 least walking) or filters them (5 no subway).
 */
final class Transit {
    static final double WALK_RADIUS = 1200, WALK_SPEED = 1.2, BUS_SPEED = 7, STOP_SECONDS = 30;

    /** One ride: a line in one direction from stop index {@code from} to {@code to}. */
    private record Ride(JsonObject line, List<JsonObject> stops, boolean reverse, int from, int to) {
        double distance() {
            double d = 0;
            for (int i = from; i < to; i++) d += between(stops.get(i), stops.get(i + 1));
            return d;
        }

        long seconds() { return Math.round(distance() / BUS_SPEED + (to - from) * STOP_SECONDS); }
    }

    private final CityData city;

    Transit(CityData city) { this.city = city; }

    /** The AMap id of a line in one direction: "BV0971", three digits of the line id, 0 as in the data file or 1 reversed. */
    static String amapId(JsonObject line, boolean reverse) {
        return String.format("BV0971%03d%d", line.get("id").getAsInt(), reverse ? 1 : 0);
    }

    JsonElement plans(JsonObject query) {
        // Only origin, destination and strategy are read here; the key and city, which AMap's
        // integrated transit service requires, are ignored.
        double[] from = lngLat(stringParam(query, "origin", "")), to = lngLat(stringParam(query, "destination", ""));
        int strategy = intParam(query, "strategy", 0);
        Map<String, JsonObject> stations = new HashMap<>();
        for (JsonElement s : city.list("stations")) stations.put(s.getAsJsonObject().get("id").getAsString(), s.getAsJsonObject());
        List<Ride> rides = new ArrayList<>();
        for (JsonElement l : city.list("lines")) {
            List<JsonObject> stops = new ArrayList<>();
            for (JsonElement id : l.getAsJsonObject().getAsJsonArray("stops")) stops.add(stations.get(id.getAsString()));
            for (boolean reverse : new boolean[] {false, true}) {
                List<JsonObject> way = new ArrayList<>(stops);
                if (reverse) java.util.Collections.reverse(way);
                for (int i = 0; i < way.size(); i++) {
                    for (int j = i + 1; j < way.size(); j++) rides.add(new Ride(l.getAsJsonObject(), way, reverse, i, j));
                }
            }
        }
        // From a place to itself there is nothing to ride: no plan.
        if (metres(from[1], from[0], to[1], to[0]) < 1) rides.clear();
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (Ride a : rides) {
            if (!near(from, a.stops.get(a.from))) continue;
            if (near(to, a.stops.get(a.to))) keep(best, transit(from, to, List.of(a)));
            for (Ride b : rides) {
                if (b.line != a.line && near(to, b.stops.get(b.to)) && id(b.stops.get(b.from)).equals(id(a.stops.get(a.to)))) {
                    keep(best, transit(from, to, List.of(a, b)));
                }
            }
        }
        List<JsonObject> found = new ArrayList<>(best.values());
        Comparator<JsonObject> fastest = Comparator.comparingLong(t -> t.get("duration").getAsLong());
        switch (strategy) {
            case 1 -> found.sort(Comparator.<JsonObject>comparingDouble(t -> t.get("cost").getAsDouble()).thenComparing(fastest));
            case 2 -> found.sort(Comparator.<JsonObject>comparingInt(t -> t.get("segments").toString().split("\"buslines\"").length).thenComparing(fastest));
            case 3 -> found.sort(Comparator.<JsonObject>comparingDouble(t -> t.get("walking_distance").getAsDouble()).thenComparing(fastest));
            case 5 -> {
                found.removeIf(t -> t.toString().contains("地铁"));
                found.sort(fastest);
            }
            default -> found.sort(fastest);
        }
        JsonArray transits = new JsonArray();
        found.stream().limit(5).forEach(t -> transits.add(t));
        JsonObject route = new JsonObject(), answer = new JsonObject();
        route.addProperty("origin", stringParam(query, "origin", ""));
        route.addProperty("destination", stringParam(query, "destination", ""));
        route.add("transits", transits);
        answer.addProperty("status", "1");
        answer.addProperty("info", "OK");
        answer.addProperty("count", String.valueOf(transits.size()));
        answer.add("route", route);
        return answer;
    }

    /** Keeps the faster of two plans on the same rides. */
    private static void keep(Map<String, JsonObject> best, JsonObject transit) {
        String key = transit.remove("key").getAsString();
        JsonObject old = best.get(key);
        if (old == null || old.get("duration").getAsLong() > transit.get("duration").getAsLong()) best.put(key, transit);
    }

    private static JsonObject transit(double[] from, double[] to, List<Ride> rides) {
        JsonArray segments = new JsonArray();
        double[] at = from;
        long duration = 0;
        double walked = 0, distance = 0, cost = 0;
        StringBuilder key = new StringBuilder();
        for (Ride r : rides) {
            JsonObject segment = new JsonObject(), bus = new JsonObject(), line = new JsonObject();
            JsonObject walk = walk(at, r.stops.get(r.from));
            if (walk != null) {
                segment.add("walking", walk);
                walked += walk.get("distance").getAsDouble();
                duration += walk.get("duration").getAsLong();
            }
            List<JsonObject> way = r.stops;
            line.addProperty("id", amapId(r.line, r.reverse));
            line.addProperty("name", r.line.get("name").getAsString() + "(" + name(way.get(0)) + "--" + name(way.get(way.size() - 1)) + ")");
            // Every line is given the ordinary bus line type in this stub, unlike AMap, which
            // gives subway lines a type of their own.
            line.addProperty("type", "普通公交线路");
            line.add("departure_stop", stop(way.get(r.from)));
            line.add("arrival_stop", stop(way.get(r.to)));
            JsonArray via = new JsonArray();
            StringBuilder polyline = new StringBuilder();
            for (int i = r.from; i <= r.to; i++) {
                if (i > r.from && i < r.to) via.add(stop(way.get(i)));
                polyline.append(i > r.from ? ";" : "").append(location(way.get(i)));
            }
            line.add("via_stops", via);
            line.addProperty("via_num", String.valueOf(via.size()));
            line.addProperty("polyline", polyline.toString());
            line.addProperty("distance", String.valueOf(Math.round(r.distance())));
            line.addProperty("duration", String.valueOf(r.seconds()));
            JsonArray lines = new JsonArray();
            lines.add(line);
            bus.add("buslines", lines);
            segment.add("bus", bus);
            segments.add(segment);
            duration += r.seconds();
            distance += r.distance();
            cost += r.line.get("price").getAsDouble();
            key.append(line.get("id").getAsString()).append(';');
            at = lngLat(location(way.get(r.to)));
        }
        JsonObject walk = walk(at, to);
        if (walk != null) {
            JsonObject last = new JsonObject();
            last.add("walking", walk);
            segments.add(last);
            walked += walk.get("distance").getAsDouble();
            duration += walk.get("duration").getAsLong();
        }
        JsonObject transit = new JsonObject();
        transit.addProperty("key", key.toString());
        transit.addProperty("cost", cost);
        transit.addProperty("duration", duration);
        transit.addProperty("walking_distance", Math.round(walked));
        transit.addProperty("distance", Math.round(walked + distance));
        transit.addProperty("nightflag", 0);
        transit.add("segments", segments);
        return transit;
    }

    /** A straight walk, or null when the two points are the same place. */
    private static JsonObject walk(double[] from, JsonObject stop) { return walk(from, lngLat(location(stop))); }

    /**
     * A walk here is one straight leg at a fixed 1.2 m/s, with no steps, unlike AMap, whose
     * walking legs follow the streets and list their steps.
     */
    private static JsonObject walk(double[] from, double[] to) {
        double d = metres(from[1], from[0], to[1], to[0]);
        if (d < 1) return null;
        JsonObject walk = new JsonObject();
        walk.addProperty("distance", String.valueOf(Math.round(d)));
        walk.addProperty("duration", String.valueOf(Math.round(d / WALK_SPEED)));
        walk.addProperty("polyline", from[0] + "," + from[1] + ";" + to[0] + "," + to[1]);
        return walk;
    }

    private static JsonObject stop(JsonObject station) {
        JsonObject stop = new JsonObject();
        stop.addProperty("id", id(station));
        stop.addProperty("name", name(station));
        stop.addProperty("location", location(station));
        return stop;
    }

    private static boolean near(double[] lngLat, JsonObject station) {
        return metres(lngLat[1], lngLat[0], station.get("lat").getAsDouble(), station.get("lng").getAsDouble()) <= WALK_RADIUS;
    }

    private static double between(JsonObject a, JsonObject b) {
        return metres(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
    }

    private static String id(JsonObject station) { return station.get("id").getAsString(); }

    private static String name(JsonObject station) { return station.get("name").getAsString(); }

    private static String location(JsonObject station) { return station.get("lng").getAsString() + "," + station.get("lat").getAsString(); }

    private static double[] lngLat(String text) {
        String[] p = text.split(",");
        return new double[] {Double.parseDouble(p[0]), Double.parseDouble(p[1])};
    }
}
