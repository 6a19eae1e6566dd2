// Stand-in backend for tests and the start command: the JSON endpoints for home, configs and messages.
package stubs.server;

import static stubs.server.StandInServer.intParam;
import static stubs.server.StandInServer.stringParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** One method per endpoint; {@link #register} is the single path-to-handler table. */
final class Endpoints {
    private static final String WEEKDAYS = "一二三四五六日";
    private static final Map<String, String> MSG_CODES =
            Map.of("MODE2", "moreFunctions", "MODE10", "openAds", "MODE43", "news", "MODE50", "lineNotices", "MODE54", "lineBanners", "MODE55", "codeBanners");

    private final CityData city;

    Endpoints(CityData city) { this.city = city; }

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/app/v2/common/home/load", this::homeLoad);
        routes.put("/app/v2/common/customConfig/list", body -> city.list("customConfig"));
        routes.put("/app/common/v2/user/getCommonMsgList", this::commonMsgList);
        routes.put("/app/common/v2/user/getMessageList", this::messageList);
    }

    private JsonElement homeLoad(JsonObject body) {
        JsonArray news = city.newestFirst("news");
        LocalDate today = Instant.ofEpochMilli(CityData.now()).atZone(CityData.ZONE).toLocalDate();
        JsonObject data = new JsonObject();
        data.add("bannerList", city.list("banners"));
        data.add("secondBannerList", city.list("secondBanners"));
        data.add("nineLattices", city.list("grid"));
        data.add("messageList", CityData.page(city.newestFirst("messages"), 1, 4));
        data.add("newsInfoList", CityData.page(news, 1, 5));
        data.add("popupInfoList", city.list("popups"));
        // The older versions read one popup, its interval under another name and its jumpType in
        // their numbering: 1 a page (the app's or a web page, the program's 1 and 2), 2 a mini program.
        JsonArray popups = city.list("popups");
        if (!popups.isEmpty()) {
            JsonObject popup = popups.get(0).getAsJsonObject().deepCopy();
            popup.add("interval_hour", popup.get("intervalHour"));
            if (popup.get("jumpType").getAsInt() == 2) popup.addProperty("jumpType", 1);
            data.add("popupInfo", popup);
        }
        data.add("marketingPositions", new JsonArray());
        data.add("weather", city.object("weather"));
        data.addProperty("currentDate", today.format(DateTimeFormatter.ISO_LOCAL_DATE));
        data.addProperty("currentDay", today.getMonthValue() + "月" + today.getDayOfMonth() + "日");
        data.addProperty("week", "星期" + WEEKDAYS.charAt(today.getDayOfWeek().getValue() - 1));
        JsonElement newest = news.isEmpty() ? null : news.get(0).getAsJsonObject().get("updateTime");
        data.add("heFeiFirstNewsTime", newest);
        return data;
    }

    /** MODE2 more-page functions, MODE10 launch ads, MODE43 news, MODE50/54 line notices/banners, MODE55 ride-code page banners; other codes give []. */
    private JsonElement commonMsgList(JsonObject body) {
        String section = MSG_CODES.get(stringParam(body, "code", ""));
        if (section == null) return new JsonArray();
        JsonArray entries = city.newestFirst(section);
        String lineId = stringParam(body, "lineId", null); // MODE50: the notices of one line
        if (lineId != null) entries.asList().removeIf(e -> !lineId.equals(stringParam(e.getAsJsonObject(), "lineId", "")));
        return CityData.page(entries, intParam(body, "page", 1), intParam(body, "limit", 10));
    }

    /** Notices of the asked programTypeId (all of them when the body has none), 10 a page. */
    private JsonElement messageList(JsonObject body) {
        int type = intParam(body, "programTypeId", -1);
        JsonArray matching = new JsonArray();
        for (JsonElement m : city.newestFirst("messages")) {
            if (type < 0 || intParam(m.getAsJsonObject(), "programTypeId", -2) == type) matching.add(m);
        }
        return CityData.page(matching, intParam(body, "page", 1), 10);
    }
}
