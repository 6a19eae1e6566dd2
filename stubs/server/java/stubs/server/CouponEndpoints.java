// Stand-in backend for tests and the start command: the ride-code vendor's coupon server (paths /coupon/*, its gateway envelope), over the coupons each user holds.
package stubs.server;

import static stubs.server.StandInServer.intParam;
import static stubs.server.StandInServer.stringParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A user holds no coupons until {@link #give} hands one out; the activities on sale are the data file's couponActivities. */
public final class CouponEndpoints {
    private final Map<String, List<JsonObject>> tickets = new ConcurrentHashMap<>(), merchants = new ConcurrentHashMap<>();
    private final CityData city;
    private int sequence = 100;

    CouponEndpoints(CityData city) { this.city = city; }

    void register(Map<String, StandInServer.Handler> gatewayRoutes) {
        gatewayRoutes.put("/coupon/couponList", b -> page(tickets, b));
        gatewayRoutes.put("/coupon/couponListOrIcon", b -> page(tickets, b));
        gatewayRoutes.put("/coupon/praiseCoupon", b -> page(merchants, b));
        gatewayRoutes.put("/coupon/groupTemplateInfo", this::detail);
        gatewayRoutes.put("/coupon/activityList", b -> CityData.page(city.list("couponActivities"), intParam(b, "pageNo", 1), intParam(b, "pageSize", 10)));
    }

    /** Gives a user a ride coupon (kind "3" takes faceValue yuan off, kind "4" is faceValue 折); its id. */
    public synchronized String give(String userId, String templateName, String couponKind, double faceValue) {
        JsonObject c = new JsonObject();
        c.addProperty("couponId", "C" + ++sequence);
        c.addProperty("templateName", templateName);
        c.addProperty("couponKind", couponKind);
        c.addProperty("faceValue", faceValue);
        c.addProperty("couponCount", "1");
        c.addProperty("alwaysUseFlag", "1");
        c.addProperty("iconAddr", "http://tqr-sdk.example/images/coupon.png");
        tickets.computeIfAbsent(userId, u -> new CopyOnWriteArrayList<>()).add(c);
        return c.get("couponId").getAsString();
    }

    private static JsonElement page(Map<String, List<JsonObject>> held, JsonObject body) {
        String userId = stringParam(body, "userId", "");
        if (userId.isEmpty()) throw new StandInServer.ApiError("10001", "缺少用户");
        JsonArray all = new JsonArray();
        held.getOrDefault(userId, List.of()).forEach(all::add);
        return CityData.page(all, intParam(body, "pageNo", 1), intParam(body, "pageSize", 10));
    }

    private JsonElement detail(JsonObject body) {
        String id = stringParam(body, "groupCouponId", "");
        for (JsonObject c : tickets.getOrDefault(stringParam(body, "userId", ""), List.of())) {
            if (c.get("couponId").getAsString().equals(id)) {
                JsonArray one = new JsonArray();
                one.add(c);
                return one;
            }
        }
        throw new StandInServer.ApiError("10002", "优惠券不存在");
    }
}
