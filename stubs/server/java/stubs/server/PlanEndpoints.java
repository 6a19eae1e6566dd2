// Stand-in backend for tests and the start command: route planning's endpoints (commonly used addresses, the live status of a planned line).
package stubs.server;

import static stubs.server.StandInServer.intParam;
import static stubs.server.StandInServer.stringParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Commonly used addresses are kept per account while the server runs (one home, type 1, and one
 * company, type 2, a saved one replacing the old; any number of others, type 3). A line's live
 * status follows the clock: from the first bus a bus leaves every {@link #HEADWAY} minutes and
 * takes {@link #MINUTES_PER_STOP} minutes from stop to stop, the last one leaving at the last bus.
 */
final class PlanEndpoints {
    static final int HEADWAY = 10, MINUTES_PER_STOP = 3;
    private static final String[] FIELDS = {"locationName", "longitudeInfo", "latitudeInfo", "cityName", "cityCode", "locationDetail"};

    private final CityData city;
    private final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>();
    private int lastId;

    PlanEndpoints(CityData city) { this.city = city; }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/app/v2/bus/oftenUseLocation/list", body -> toArray(of(body)));
        routes.put("/app/v2/bus/oftenUseLocation/save", this::save);
        routes.put("/app/v2/bus/oftenUseLocation/update", this::update);
        routes.put("/app/v2/bus/oftenUseLocation/delete", this::delete);
        routes.put("/app/v2/bus/new/exchangeId", this::exchangeId);
        // The live-bus screens ask the same path with an encrypted lineCode; the planner with a lineId.
        StandInServer.Handler byLineCode = routes.get("/app/v2/bus/new/line");
        routes.put("/app/v2/bus/new/line", body -> body.has("lineCode") ? byLineCode.handle(body) : line(body));
    }

    /** The account's addresses; a request without a login is refused as the real server does. */
    private List<JsonObject> of(JsonObject body) {
        String account = stringParam(body, "loginAccountId", "");
        if (account.isEmpty() || stringParam(body, "loginToken", "").isEmpty()) {
            throw new StandInServer.ApiError("60001", "登录已失效，请重新登录");
        }
        return addresses.computeIfAbsent(account, a -> Collections.synchronizedList(new ArrayList<>()));
    }

    private synchronized JsonElement save(JsonObject body) {
        List<JsonObject> list = of(body);
        int type = intParam(body, "locationType", 3);
        if (type == 1 || type == 2) list.removeIf(a -> a.get("locationType").getAsInt() == type);
        JsonObject address = new JsonObject();
        address.addProperty("id", ++lastId);
        address.addProperty("locationType", type);
        copy(body, address);
        list.add(address);
        return address;
    }

    private JsonElement update(JsonObject body) {
        JsonObject address = find(body);
        copy(body, address);
        return address;
    }

    private JsonElement delete(JsonObject body) {
        of(body).remove(find(body));
        return null;
    }

    private JsonObject find(JsonObject body) {
        int id = intParam(body, "id", -1);
        synchronized (of(body)) {
            return of(body).stream().filter(a -> a.get("id").getAsInt() == id).findFirst()
                    .orElseThrow(() -> new StandInServer.ApiError("40000", "常用地址不存在"));
        }
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String f : FIELDS) to.addProperty(f, stringParam(from, f, ""));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        synchronized (list) { list.forEach(out::add); }
        return out;
    }

    /** The line id of the app's backend for an AMap line id (see {@link Transit#amapId}): the data file's id, "r" added when reversed. */
    private JsonElement exchangeId(JsonObject body) {
        String amapId = stringParam(body, "amapId", "");
        for (JsonElement l : city.list("lines")) {
            for (boolean reverse : new boolean[] {false, true}) {
                if (Transit.amapId(l.getAsJsonObject(), reverse).equals(amapId)) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("realLineId", l.getAsJsonObject().get("id").getAsString() + (reverse ? "r" : ""));
                    answer.add("lineName", l.getAsJsonObject().get("name"));
                    return answer;
                }
            }
        }
        throw new StandInServer.ApiError("40000", "线路不存在");
    }

    /** A line (lineId from exchangeId) with its stops in riding order and the buses now on it. */
    private JsonElement line(JsonObject body) {
        String lineId = stringParam(body, "lineId", "");
        boolean reverse = lineId.endsWith("r");
        JsonObject line = city.list("lines").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(l -> l.get("id").getAsString().equals(reverse ? lineId.substring(0, lineId.length() - 1) : lineId))
                .findFirst().orElseThrow(() -> new StandInServer.ApiError("40000", "线路不存在"));
        List<JsonObject> stops = new ArrayList<>();
        for (JsonElement id : line.getAsJsonArray("stops")) {
            city.list("stations").asList().stream().map(JsonElement::getAsJsonObject)
                    .filter(s -> s.get("id").equals(id)).findFirst().ifPresent(stops::add);
        }
        if (reverse) Collections.reverse(stops);
        JsonArray stopList = new JsonArray(), buses = new JsonArray();
        for (int i = 0; i < stops.size(); i++) {
            JsonObject stop = new JsonObject();
            stop.add("stopId", stops.get(i).get("id"));
            stop.add("stopName", stops.get(i).get("name"));
            stop.addProperty("stopNo", i + 1);
            stop.add("latitude", stops.get(i).get("lat"));
            stop.add("longitude", stops.get(i).get("lng"));
            stopList.add(stop);
        }
        int now = LocalTime.ofInstant(Instant.ofEpochMilli(CityData.now()), CityData.ZONE).toSecondOfDay() / 60;
        int first = minutes(line.get("firstBus").getAsString()), last = minutes(line.get("lastBus").getAsString());
        for (int start = first, k = 0; start <= last && start <= now; start += HEADWAY, k++) {
            double at = (now - start) / (double) MINUTES_PER_STOP;
            if (at > stops.size() - 1) continue;
            JsonObject bus = new JsonObject();
            bus.addProperty("busId", lineId + "-" + k);
            bus.addProperty("busNo", String.format("青A%05d", line.get("id").getAsInt() * 100 + k));
            bus.addProperty("busOrder", (int) at + 1);
            bus.addProperty("arrived", at - (int) at < 1.0 / MINUTES_PER_STOP ? 1 : 0);
            buses.add(bus);
        }
        JsonObject base = new JsonObject(), answer = new JsonObject();
        base.addProperty("lineId", lineId);
        base.add("lineName", line.get("name"));
        base.add("startStop", stops.get(0).get("name"));
        base.add("endStop", stops.get(stops.size() - 1).get("name"));
        base.add("earlyHour", line.get("firstBus"));
        base.add("lastHour", line.get("lastBus"));
        base.addProperty("price", line.get("price").getAsString());
        answer.add("lineDetailBaseDto", base);
        answer.add("stopDetailList", stopList);
        answer.add("lineBusDtoList", buses);
        return answer;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }
}
