// Stand-in backend for tests and the start command: the older "me" page's endpoints (menu, weekly
// sign-in, app configuration, version check) over the data file, configuration values a test sets,
// and sign-ins kept in memory.
package stubs.server;

import static stubs.server.StandInServer.intParam;
import static stubs.server.StandInServer.stringParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Sign-ins are days per account; a sign-in earns the points the data file gives its weekday. */
final class MeEndpoints {
    private final CityData city;
    private final UserEndpoints users;
    private final Map<String, Set<LocalDate>> signIns = new ConcurrentHashMap<>();
    /** App configuration values set over the data file's (e.g. coupon "1"). */
    final Map<String, String> configSet = new ConcurrentHashMap<>();

    MeEndpoints(CityData city, UserEndpoints users) {
        this.city = city;
        this.users = users;
    }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/app/common/v2/user/getModuleList", this::moduleList);
        routes.put("/app/v2/scoreTask/week/signInList", this::week);
        routes.put("/app/v2/scoreTask/signIn", this::signIn);
        routes.put("/app/common/v2/config", body -> {
            JsonObject config = city.object("appConfig");
            configSet.forEach(config::addProperty);
            return config;
        });
        routes.put("/app/common/v2/user/updateVersion", this::latestVersion);
    }

    private static LocalDate today() {
        return Instant.ofEpochMilli(CityData.now()).atZone(CityData.ZONE).toLocalDate();
    }

    /** The menu entries of the asked position (all of them when the body names none or an empty one). */
    private JsonElement moduleList(JsonObject body) {
        String position = stringParam(body, "positionCode", null);
        JsonArray out = new JsonArray();
        for (JsonElement e : city.list("meMenu")) {
            if (position == null || position.isEmpty() || position.equals(stringParam(e.getAsJsonObject(), "positionCode", ""))) out.add(e);
        }
        return out;
    }

    private Set<LocalDate> daysOf(JsonObject body) {
        String id = users.userOf(body).get("loginAccountId").getAsString();
        return signIns.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
    }

    private int scoreOf(LocalDate day) {
        return city.list("signInScores").get(day.getDayOfWeek().getValue() - 1).getAsInt();
    }

    /** Monday to Sunday of this week; the count is the run of days signed up to today (or yesterday). */
    private JsonElement week(JsonObject body) {
        Set<LocalDate> days = daysOf(body);
        LocalDate today = today();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        JsonArray record = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            JsonObject state = new JsonObject();
            state.addProperty("date", day.toString());
            state.addProperty("signIn", days.contains(day));
            state.addProperty("week", String.valueOf(i + 1));
            state.addProperty("socre", scoreOf(day));
            record.add(state);
        }
        int count = 0;
        for (LocalDate d = days.contains(today) ? today : today.minusDays(1); days.contains(d); d = d.minusDays(1)) count++;
        JsonObject data = new JsonObject();
        data.addProperty("currentWeek", monday.toString());
        data.addProperty("signInCount", count);
        data.addProperty("todaySignIn", days.contains(today));
        data.add("signInRecord", record);
        return data;
    }

    private JsonElement signIn(JsonObject body) {
        Set<LocalDate> days = daysOf(body);
        LocalDate today = today();
        if (!days.add(today)) throw new StandInServer.ApiError("50001", "今日已签到");
        JsonObject data = new JsonObject();
        data.addProperty("score", scoreOf(today));
        return data;
    }

    /** The latest release; state 1 when it is newer than the version the app sent. */
    private JsonElement latestVersion(JsonObject body) {
        JsonObject latest = city.object("latestVersion");
        latest.addProperty("state", intParam(latest, "version", 0) > intParam(body, "version", 0) ? 1 : 0);
        return latest;
    }
}
