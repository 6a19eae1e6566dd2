// Stand-in backend for tests and the start command: the live-bus endpoints over the city's lines, with buses that follow the clock.
package stubs.server;

import static stubs.server.StandInServer.stringParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.crypto.Cipher;

/**
 * Each line of the data file runs both ways: direction id line id + "0" in the file's stop order,
 * + "1" reversed. A bus leaves the first stop every {@link #HEADWAY} minutes (the way back half a
 * headway later) and takes {@link #STOP_MINUTES} minutes from stop to stop, all day, so where the
 * buses are follows the clock. Ids the app sends RSA-encrypted are not decoded: the stand-in
 * encrypts its own ids with the app's public key and looks the value up.
 */
final class BusEndpoints {
    static final int HEADWAY = 8, STOP_MINUTES = 3, NEARBY_METRES = 800;
    /** A bus stands at a stop for the first quarter of the leg after it (position less than stop + AT_STOP). */
    static final double AT_STOP = 0.25;
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB";

    /** One direction of a line. */
    private static final class Dir {
        String id, reverseId;
        JsonObject line;
        List<JsonObject> stops = new ArrayList<>();
        int offset;

        String name() { return line.get("name").getAsString(); }
    }

    /** A bus on a direction: position in stops from the first (fractional), plate and id. */
    private record Bus(Dir dir, double position, String busId, String busNo) {}

    private final CityData city;
    private final Map<String, Dir> dirs = new HashMap<>();
    private final Map<String, JsonObject> stations = new HashMap<>();
    private final Map<String, String> encryptedIds = new HashMap<>();

    BusEndpoints(CityData city) {
        this.city = city;
        for (JsonElement e : city.list("stations")) stations.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        for (JsonElement e : city.list("lines")) {
            JsonObject line = e.getAsJsonObject();
            Dir up = new Dir(), down = new Dir();
            up.id = line.get("id").getAsString() + "0";
            down.id = line.get("id").getAsString() + "1";
            up.reverseId = down.id;
            down.reverseId = up.id;
            up.line = down.line = line;
            down.offset = HEADWAY / 2;
            for (JsonElement s : line.getAsJsonArray("stops")) up.stops.add(stations.get(s.getAsString()));
            for (int i = up.stops.size() - 1; i >= 0; i--) down.stops.add(up.stops.get(i));
            dirs.put(up.id, up);
            dirs.put(down.id, down);
        }
        for (String id : dirs.keySet()) encryptedIds.put(encrypt(id), id);
        for (String id : stations.keySet()) encryptedIds.put(encrypt(id), id);
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/app/v2/bus/new/search", this::search);
        routes.put("/app/v2/bus/new/nearyBy", this::nearby);
        routes.put("/app/v2/bus/new/station", this::station);
        routes.put("/app/v2/bus/new/line", this::line);
        routes.put("/app/v2/bus/new/favorites", this::favorites);
        routes.put("/app/v2/bus/new/customDetailByCarNo", this::busesByNumber);
        routes.put("/app/v2/bus/new/lineBusPlan", this::timetable);
    }

    // ---- endpoints ----

    /** Lines (both directions) and stations whose name holds the keyword, ignoring case. */
    private JsonElement search(JsonObject body) {
        String keyword = stringParam(body, "keyword", "").trim().toUpperCase(Locale.ROOT);
        JsonArray lines = new JsonArray(), found = new JsonArray(), olderLines = new JsonArray(), olderStops = new JsonArray();
        if (!keyword.isEmpty()) {
            for (Dir d : sortedDirs()) {
                if (!d.name().toUpperCase(Locale.ROOT).contains(keyword)) continue;
                JsonObject l = new JsonObject();
                l.addProperty("lineId", d.id);
                l.addProperty("lineNum", d.name());
                l.addProperty("startStation", name(d.stops.get(0)));
                l.addProperty("endStation", name(d.stops.get(d.stops.size() - 1)));
                l.addProperty("startTime", d.line.get("firstBus").getAsString());
                l.addProperty("endTime", d.line.get("lastBus").getAsString());
                lines.add(l);
                olderLines.add(lineBase(d));
            }
            for (JsonElement e : city.list("stations")) {
                if (!name(e.getAsJsonObject()).toUpperCase(Locale.ROOT).contains(keyword)) continue;
                found.add(stationBase(e.getAsJsonObject(), "stationId"));
                olderStops.add(olderStop(e.getAsJsonObject()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("searchedLineList", lines);
        data.add("searchedStationList", found);
        data.add("lineDetailList", olderLines); // the older versions' names
        data.add("stopDetailList", olderStops);
        return data;
    }

    /** Stations within {@link #NEARBY_METRES} of the point, nearest first, with their lines. */
    private JsonElement nearby(JsonObject body) {
        double lat = number(body, "latitude"), lng = number(body, "longitude");
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : city.list("stations")) {
            JsonObject s = e.getAsJsonObject();
            if (AmapEndpoints.metres(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble()) <= NEARBY_METRES) near.add(s);
        }
        near.sort(Comparator.comparingDouble(s -> AmapEndpoints.metres(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble())));
        JsonArray out = new JsonArray();
        List<Bus> buses = buses();
        for (JsonObject s : near) {
            JsonObject station = stationBase(s, "stationId");
            station.add("stationLines", linesThrough(s, buses));
            station.addProperty("stopId", s.get("id").getAsString()); // the older versions' names
            station.addProperty("stopName", name(s));
            station.add("lineList", station.get("stationLines"));
            out.add(station);
        }
        return out;
    }

    /** The station an encrypted destinationId names, and its lines. */
    private JsonElement station(JsonObject body) {
        // The older versions send the plain stopId.
        JsonObject s = stations.get(body.has("stopId") ? stringParam(body, "stopId", "") : decodeId(body, "destinationId"));
        if (s == null) throw new StandInServer.ApiError("40400", "站点不存在");
        JsonObject data = new JsonObject();
        data.add("lines", linesThrough(s, buses()));
        data.add("station", stationBase(s, null));
        data.add("lineList", data.get("lines"));
        data.add("stopDto", olderStop(s));
        return data;
    }

    /** The direction an encrypted lineCode names: its stops with the nearest buses' distances, and its buses. */
    private JsonElement line(JsonObject body) {
        Dir d = dirs.get(decodeId(body, "lineCode"));
        if (d == null) d = dirs.get(stringParam(body, "lineCode", "")); // the older versions send the plain id
        if (d == null) throw new StandInServer.ApiError("40400", "线路不存在");
        List<Bus> buses = buses(d);
        JsonObject line = lineBase(d);
        line.addProperty("reverseId", d.reverseId);
        line.addProperty("price", d.line.get("price").getAsString());
        JsonArray stops = new JsonArray(), busInfo = new JsonArray();
        for (int i = 0; i < d.stops.size(); i++) {
            JsonObject stop = new JsonObject(), s = d.stops.get(i);
            stop.addProperty("stopId", s.get("id").getAsString());
            stop.addProperty("stopName", name(s));
            stop.addProperty("order", i + 1);
            stop.addProperty("stopNo", i + 1);
            stop.add("latitude", s.get("lat"));
            stop.add("longitude", s.get("lng"));
            List<Double> metres = new ArrayList<>();
            for (Bus b : buses) if (b.position < i + AT_STOP) metres.add(alongRoute(d, b.position, i));
            metres.sort(null);
            stop.addProperty("firstBusDistance", metres.isEmpty() ? "-1" : String.valueOf(Math.round(metres.get(0))));
            stop.addProperty("secondBusDistance", metres.size() < 2 ? "-1" : String.valueOf(Math.round(metres.get(1))));
            stops.add(stop);
        }
        for (Bus b : buses) {
            int at = (int) Math.floor(b.position);
            boolean arrived = b.position - at < AT_STOP;
            JsonObject bus = new JsonObject();
            bus.addProperty("busId", b.busId);
            bus.addProperty("busNo", b.busNo);
            bus.addProperty("busType", "1");
            bus.addProperty("busOrder", arrived ? at + 1 : at + 2);
            bus.addProperty("arrived", arrived ? 1 : 0);
            busInfo.add(bus);
        }
        JsonObject data = new JsonObject();
        data.add("line", line);
        data.add("stations", stops);
        data.add("busInfo", busInfo);
        line.addProperty("direction", d.reverseId); // the older versions' names: "direction" is the way back
        data.add("lineDetailBaseDto", line);
        data.add("stopDetailList", stops);
        data.add("lineBusDtoList", busInfo);
        return data;
    }

    /** For each collected line at its station, in order: stops from its nearest bus, or null. */
    private JsonElement favorites(JsonObject body) {
        JsonArray out = new JsonArray();
        JsonElement asked = body.get("favoriteLines");
        if (asked == null || !asked.isJsonArray()) return out;
        List<Bus> buses = buses();
        for (JsonElement e : asked.getAsJsonArray()) {
            Dir d = dirs.get(stringParam(e.getAsJsonObject(), "lineId", ""));
            JsonObject item = new JsonObject();
            item.add("stopsFromCurrentStation", null);
            if (d != null) {
                Integer stops = stopsAway(d, d.stops.indexOf(stations.get(stringParam(e.getAsJsonObject(), "stationId", ""))), buses);
                if (stops != null) item.addProperty("stopsFromCurrentStation", stops);
            }
            out.add(item);
        }
        return out;
    }

    /** The buses on the road whose number holds the text, with their line and the stop they are at or heading to. */
    private JsonElement busesByNumber(JsonObject body) {
        String text = stringParam(body, "busId", "").replace("-", "").toUpperCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (Bus b : buses()) {
            if (text.isEmpty() || !b.busNo.replace("-", "").toUpperCase(Locale.ROOT).contains(text)) continue;
            JsonObject bus = new JsonObject();
            bus.addProperty("busId", b.busId);
            bus.addProperty("busNo", b.busNo);
            bus.addProperty("lineId", b.dir.id);
            bus.addProperty("lineName", b.dir.name());
            bus.addProperty("stationName", name(b.dir.stops.get((int) Math.ceil(b.position))));
            list.add(bus);
        }
        JsonObject data = new JsonObject();
        data.add("lineBusDtoList", list);
        return data;
    }

    /** The day's departures of both directions of the line a direction id names, and the next of each. */
    private JsonElement timetable(JsonObject body) {
        Dir d = dirs.get(stringParam(body, "lineId", ""));
        if (d == null) throw new StandInServer.ApiError("40400", "线路不存在");
        LocalTime now = Instant.ofEpochMilli(CityData.now()).atZone(CityData.ZONE).toLocalTime();
        String id = d.line.get("id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("cityCode", stringParam(body, "cityCode", "630100"));
        data.addProperty("lineCode", id);
        data.addProperty("time", now.toString().substring(0, 5));
        for (Dir dir : new Dir[] {dirs.get(id + "0"), dirs.get(id + "1")}) {
            String key = dir.id.endsWith("0") ? "up" : "down";
            JsonArray times = new JsonArray();
            int next = -1;
            LocalTime t = LocalTime.parse(d.line.get("firstBus").getAsString()).plusMinutes(dir.offset);
            LocalTime last = LocalTime.parse(d.line.get("lastBus").getAsString());
            while (!t.isAfter(last)) {
                if (next < 0 && !t.isBefore(now)) next = times.size();
                JsonObject time = new JsonObject();
                time.addProperty("Memo", "");
                time.addProperty("SendTime", t.toString());
                times.add(time);
                LocalTime after = t.plusMinutes(HEADWAY);
                if (after.isBefore(t)) break;
                t = after;
            }
            data.add(key, times);
            data.addProperty(key + "Idx", Math.max(next, 0));
        }
        return data;
    }

    // ---- buses ----

    private List<Bus> buses() {
        List<Bus> all = new ArrayList<>();
        for (Dir d : sortedDirs()) all.addAll(buses(d));
        return all;
    }

    /** The buses on a direction now, nearest the end first. */
    private List<Bus> buses(Dir d) {
        double minutes = CityData.now() / 60_000.0;
        double trip = (d.stops.size() - 1) * STOP_MINUTES;
        List<Bus> buses = new ArrayList<>();
        long latest = (long) Math.floor((minutes - d.offset) / HEADWAY);
        for (long j = latest; minutes - (j * HEADWAY + d.offset) <= trip; j--) {
            double position = (minutes - (j * HEADWAY + d.offset)) / STOP_MINUTES;
            buses.add(0, new Bus(d, position, d.id + "-" + Math.floorMod(j, 1000), plate(d.line.get("id").getAsString(), j)));
        }
        return buses;
    }

    /** The plate of the bus of a line (data file id) that leaves j-th headway since the epoch. */
    static String plate(String lineId, long j) { return String.format(Locale.ROOT, "青A-%s%03d", lineId, Math.floorMod(j, 1000)); }

    /** Stops the nearest bus not yet gone on from the stop still has to leave before it, as the line page counts from busOrder (0 at the stop or heading for it), or null when none comes. */
    private static Integer stopsAway(Dir d, int stopIndex, List<Bus> buses) {
        Integer best = null;
        for (Bus b : buses) {
            if (b.dir != d || stopIndex < 0 || b.position >= stopIndex + AT_STOP) continue;
            int stops = (int) Math.ceil(stopIndex + AT_STOP - b.position) - 1;
            if (best == null || stops < best) best = stops;
        }
        return best;
    }

    private static double alongRoute(Dir d, double from, int to) {
        double metres = 0;
        for (int i = (int) Math.floor(from); i < to; i++) {
            double segment = AmapEndpoints.metres(d.stops.get(i).get("lat").getAsDouble(), d.stops.get(i).get("lng").getAsDouble(),
                    d.stops.get(i + 1).get("lat").getAsDouble(), d.stops.get(i + 1).get("lng").getAsDouble());
            metres += i == Math.floor(from) ? segment * (1 - (from - i)) : segment;
        }
        return metres;
    }

    /** Both directions of each line through a station, with the nearest bus of each. */
    private JsonArray linesThrough(JsonObject station, List<Bus> buses) {
        JsonArray out = new JsonArray();
        for (Dir up : sortedDirs()) {
            if (!up.id.endsWith("0") || !up.stops.contains(station)) continue;
            Dir down = dirs.get(up.reverseId);
            JsonObject info = new JsonObject();
            info.addProperty("earlyHour", up.line.get("firstBus").getAsString());
            info.addProperty("lastHour", up.line.get("lastBus").getAsString());
            info.addProperty("lineName", up.name());
            direction(info, "positive", "busStatus", up, station, buses);
            direction(info, "negative", "busStatusNegative", down, station, buses);
            out.add(info);
        }
        return out;
    }

    private static void direction(JsonObject info, String side, String statusKey, Dir d, JsonObject station, List<Bus> buses) {
        int i = d.stops.indexOf(station);
        info.addProperty(statusKey, 0);
        if (i == d.stops.size() - 1) return; // the direction ends here: no bus leaves it that way
        Integer stops = stopsAway(d, i, buses);
        info.addProperty(side + "LineId", d.id);
        info.addProperty(side + "EndStationName", name(d.stops.get(d.stops.size() - 1)));
        info.addProperty(side + "NextStationName", name(d.stops.get(i + 1)));
        info.addProperty(side + "StopsFromCurrentStation", stops == null ? -1 : stops);
        info.addProperty(side + "StopsFromCurrentStationText", stops == null ? "暂无车辆" : stops == 0 ? "已到站" : stops == 1 ? "即将到站" : stops + "站");
        info.addProperty(statusKey, stops == null ? 0 : stops <= 1 ? 2 : 1);
    }

    // ---- helpers ----

    private List<Dir> sortedDirs() {
        List<Dir> list = new ArrayList<>(dirs.values());
        list.sort(Comparator.comparing((Dir d) -> d.id.length()).thenComparing(d -> d.id));
        return list;
    }

    private static String name(JsonObject station) { return station.get("name").getAsString(); }

    /** A direction's id, name, ends and hours (the older versions' search names its lines so too). */
    private JsonObject lineBase(Dir d) {
        JsonObject l = new JsonObject();
        l.addProperty("lineId", d.id);
        l.addProperty("lineName", d.name());
        l.addProperty("startStop", name(d.stops.get(0)));
        l.addProperty("endStop", name(d.stops.get(d.stops.size() - 1)));
        l.addProperty("earlyHour", d.line.get("firstBus").getAsString());
        l.addProperty("lastHour", d.line.get("lastBus").getAsString());
        return l;
    }

    /** A station as the older versions name its fields. */
    private static JsonObject olderStop(JsonObject s) {
        JsonObject stop = new JsonObject();
        stop.addProperty("stopId", s.get("id").getAsString());
        stop.addProperty("stopName", name(s));
        stop.addProperty("latitude", s.get("lat").getAsString());
        stop.addProperty("longitude", s.get("lng").getAsString());
        return stop;
    }

    private static JsonObject stationBase(JsonObject s, String idKey) {
        JsonObject out = new JsonObject();
        if (idKey != null) out.addProperty(idKey, s.get("id").getAsString());
        out.addProperty("stationName", name(s));
        out.add("latitude", s.get("lat"));
        out.add("longitude", s.get("lng"));
        return out;
    }

    private static double number(JsonObject body, String key) {
        try { return Double.parseDouble(stringParam(body, key, "")); }
        catch (NumberFormatException e) { throw new StandInServer.ApiError("40000", "缺少" + key); }
    }

    private String decodeId(JsonObject body, String key) {
        return encryptedIds.get(stringParam(body, key, "").replaceAll("\\s", ""));
    }

    /** An id as the app sends it: RSA (no padding) with its public key, in Base64. */
    private static String encrypt(String id) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(id.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
