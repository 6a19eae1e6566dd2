// Stand-in backend for tests and the start command: the ride-code area (the app's card endpoints, the vendor account service behind com.jalrodex.TQR, and the pay service the payment stand-ins ask).
package stubs.server;

import static stubs.server.StandInServer.intParam;
import static stubs.server.StandInServer.stringParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Accounts open unfunded on selfOpenCard; a recharge order stays pending until a payment for it
 * succeeds, which happens only after a test calls {@link #payNextOrder()}. Rides are added by a
 * test through {@link #ride} (the bus reader's scan).
 */
public final class RideCodeEndpoints {
    static final BigDecimal CAP = new BigDecimal("500");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** One e-card account. Fields may be set by tests. */
    public static final class Account {
        public final String userId, mobile, ecardNo;
        public BigDecimal balance = BigDecimal.ZERO.setScale(2);
        public String paymentStat = "1", payConf = "1", agentChannel = "0", accountStat = "1";
        final List<JsonObject> orders = new ArrayList<>(), rides = new ArrayList<>();

        Account(String userId, String mobile, String ecardNo) {
            this.userId = userId;
            this.mobile = mobile;
            this.ecardNo = ecardNo;
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> ordersByNo = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger(1000);
    private volatile boolean payNext;
    /** Pays an order of another area (the NFC card's) by its number; false when it is none of theirs. */
    private java.util.function.Predicate<String> otherOrders = no -> false;
    /** The data file's lines by name: a ride's operator and bus. */
    private final Map<String, JsonObject> lines = new ConcurrentHashMap<>();

    void register(Map<String, StandInServer.Handler> routes, CityData city) {
        for (JsonElement e : city.list("lines")) lines.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject());
        routes.put("/app/v2/qrcode/user/selfAuth", this::selfAuth);
        routes.put("/app/v2/qrcode/card/orderList", this::orderList);
        routes.put("/tqr/accountInfo", b -> accountInfo(account(b)));
        routes.put("/tqr/balance", b -> new JsonPrimitive(account(b).balance.toPlainString()));
        routes.put("/tqr/payWay", b -> payWays());
        routes.put("/tqr/recharge", this::recharge);
        routes.put("/tqr/againPay", this::againPay);
        routes.put("/tqr/records", this::records);
        routes.put("/tqr/refundChannels", this::refundChannels);
        routes.put("/tqr/refundAccounts", this::refundAccounts);
        routes.put("/tqr/refund", this::refund);
        routes.put("/tqr/refundBackOut", this::refundBackOut);
        routes.put("/standin/pay", this::pay);
    }

    /** The account of a user, or null before the card is opened. */
    public Account account(String userId) { return accounts.get(userId); }

    /** Orders of another area that the pay service pays the same way (the next payment, when a test asked for it). */
    void payAlso(java.util.function.Predicate<String> orders) { otherOrders = orders; }

    /** The next payment attempt (any channel) succeeds: the order is paid and the balance credited. */
    public void payNextOrder() { payNext = true; }

    /** A recharge the user paid (as after a successful payment), e.g. to give an account money and a payer account. */
    public void rechargePaid(String userId, String channelId, String amount) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        body.addProperty("channelId", channelId);
        body.addProperty("amount", amount);
        JsonElement answer = recharge(body);
        JsonObject pay = new JsonObject();
        pay.addProperty("order", answer.isJsonPrimitive() ? answer.getAsString() : answer.getAsJsonObject().has("tn")
                ? answer.getAsJsonObject().get("tn").getAsString() : answer.getAsJsonObject().get("prepayid").getAsString());
        payNext = true;
        pay(pay);
    }

    /**
     * A bus reader scanned the user's code: a ride order of the price (cents), paid from the balance if it covers it
     * (pay type 7, the self card's stored value), on the line's bus that left last (up direction) and of its operator.
     */
    public void ride(String userId, String line, int priceCents, int discountCents, long timeMillis) {
        Account a = accounts.get(userId);
        int pay = priceCents - discountCents;
        BigDecimal yuan = BigDecimal.valueOf(pay, 2);
        boolean paid = a.balance.compareTo(yuan) >= 0;
        if (paid) a.balance = a.balance.subtract(yuan);
        JsonObject r = new JsonObject();
        String time = TIME.format(Instant.ofEpochMilli(timeMillis).atZone(CityData.ZONE));
        r.addProperty("outTradeNo", "T" + sequence.incrementAndGet());
        r.addProperty("lineShort", line);
        r.addProperty("payType", 7);
        JsonObject l = lines.get(line);
        if (l != null) {
            r.add("proprietorName", l.get("operator"));
            r.addProperty("carryCode", BusEndpoints.plate(l.get("id").getAsString(), Math.floorDiv(timeMillis, 60_000L * BusEndpoints.HEADWAY)));
        }
        r.addProperty("orderPrice", priceCents);
        r.addProperty("payPrice", pay);
        r.addProperty("status", paid ? 100 : 13);
        r.addProperty("actualOrderTime", time);
        r.addProperty("createTime", time);
        if (discountCents > 0) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("marketingName", "乘车优惠");
            coupon.addProperty("verificationAmt", discountCents);
            JsonArray list = new JsonArray();
            list.add(coupon);
            r.add("coupList", list);
        }
        a.rides.add(0, r);
    }

    /** A test's set-up for the next account that opens (balance, states), applied as it opens. */
    public volatile Consumer<Account> nextOpened;

    private Account account(JsonObject body) {
        Account a = accounts.get(stringParam(body, "userId", ""));
        if (a == null) throw new StandInServer.ApiError("20000", "未开通乘车码账户");
        return a;
    }

    /** Opens (once) the e-card account of the user the body names; the user center answers the route. */
    JsonElement selfOpenCard(JsonObject body) {
        String userId = stringParam(body, "userId", "");
        if (userId.isEmpty()) throw new StandInServer.ApiError("40000", "缺少用户");
        Account a = accounts.computeIfAbsent(userId, id -> {
            Account opened = new Account(id, stringParam(body, "mobile", ""), "8630" + String.format("%012d", Math.abs((long) id.hashCode())));
            Consumer<Account> setUp = nextOpened;
            nextOpened = null;
            if (setUp != null) setUp.accept(opened);
            return opened;
        });
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", a.ecardNo);
        card.addProperty("cardStatus", "1");
        card.addProperty("cardType", "1");
        card.addProperty("channelId", "8");
        card.addProperty("codeStatus", "1");
        card.addProperty("userId", userId);
        card.addProperty("jalrodexAppId", stringParam(body, "jalrodexAppId", ""));
        return card;
    }

    /** The issuer signs the body the vendor SDK built for an opened account. */
    private JsonElement selfAuth(JsonObject body) {
        Account a = account(body);
        String toSign = stringParam(body, "body", "");
        if (toSign.isEmpty()) throw new StandInServer.ApiError("40000", "缺少签名数据");
        JsonObject data = new JsonObject();
        data.addProperty("sign", sha256("issuer:" + a.ecardNo + ":" + toSign));
        return data;
    }

    /** The user's rides in the month of queryMonth (yyyy-MM-..), newest first, 10 a page. */
    private JsonElement orderList(JsonObject body) {
        Account a = accounts.get(stringParam(body, "loginAccountId", ""));
        if (a == null) throw new StandInServer.ApiError("60001", "请先登录");
        String month = stringParam(body, "queryMonth", "");
        JsonArray matching = new JsonArray();
        for (JsonObject r : a.rides) {
            if (month.length() < 7 || r.get("actualOrderTime").getAsString().startsWith(month.substring(0, 7))) matching.add(r);
        }
        return CityData.page(matching, intParam(body, "pageNum", 1), 10);
    }

    private static JsonElement accountInfo(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", a.balance.toPlainString());
        o.addProperty("paymentStat", a.paymentStat);
        o.addProperty("payConf", a.payConf);
        o.addProperty("agentChannel", a.agentChannel);
        o.addProperty("accountStat", a.accountStat);
        o.addProperty("ecardNo", a.ecardNo);
        return o;
    }

    private static JsonElement payWays() {
        JsonArray list = new JsonArray();
        String[][] ways = {{"1", "支付宝", "pay_alipay"}, {"2", "微信", "pay_wechat"}, {"3", "银联", "pay_unionpay"}};
        for (String[] w : ways) {
            JsonObject o = new JsonObject();
            o.addProperty("channelId", w[0]);
            o.addProperty("channelName", w[1]);
            o.addProperty("payIconUrl", "http://tqr-sdk.example/images/" + w[2] + ".png");
            list.add(o);
        }
        JsonObject vo = new JsonObject();
        vo.add("body", list);
        return vo;
    }

    /** A pending order; the answer is what the channel's SDK takes to start paying. */
    private JsonElement recharge(JsonObject body) {
        Account a = account(body);
        String channel = stringParam(body, "channelId", "");
        BigDecimal amount = new BigDecimal(stringParam(body, "amount", "0")).setScale(2, RoundingMode.HALF_UP);
        if ("2".equals(a.paymentStat)) throw new StandInServer.ApiError("30002", "提现审核中，暂不能充值");
        if (amount.signum() <= 0 || a.balance.add(amount).compareTo(CAP) > 0) throw new StandInServer.ApiError("30056", "充值金额超过上限");
        String no = "R" + sequence.incrementAndGet();
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", no);
        order.addProperty("userId", a.userId);
        order.addProperty("refundFlag", "1");
        order.addProperty("channelId", channel);
        order.addProperty("tranAmtYuan", amount.toPlainString());
        order.addProperty("orderStat", "1");
        order.addProperty("createTime", TIME.format(Instant.ofEpochMilli(CityData.now()).atZone(CityData.ZONE)));
        a.orders.add(0, order);
        ordersByNo.put(no, order);
        return payRequest(channel, no, amount);
    }

    /** A failed ride (status 13) paid again: an order for its price; paying it marks the ride paid. */
    private JsonElement againPay(JsonObject body) {
        Account a = account(body);
        String rideNo = stringParam(body, "outTradeNo", "");
        for (JsonObject r : a.rides) {
            if (r.get("outTradeNo").getAsString().equals(rideNo) && r.get("status").getAsInt() == 13) {
                String no = "P" + sequence.incrementAndGet();
                BigDecimal amount = BigDecimal.valueOf(r.get("payPrice").getAsInt(), 2);
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", no);
                order.addProperty("userId", a.userId);
                order.addProperty("rideNo", rideNo);
                order.addProperty("tranAmtYuan", amount.toPlainString());
                order.addProperty("orderStat", "1");
                ordersByNo.put(no, order);
                return payRequest(stringParam(body, "channelId", ""), no, amount);
            }
        }
        throw new StandInServer.ApiError("30004", "该订单无需补缴");
    }

    /** What the channel's SDK takes to start paying an order. */
    private static JsonElement payRequest(String channel, String no, BigDecimal amount) {
        switch (channel) {
            case "1":
                // The order string carries no sign field. Alipay's server hands the app a signed
                // order string instead. The pay service here reads only its out_trade_no.
                return new JsonPrimitive("app_id=standin&out_trade_no=" + no + "&total_amount=" + amount.toPlainString() + "&subject=乘车码余额充值");
            case "2":
                JsonObject wx = new JsonObject();
                wx.addProperty("partnerid", "standin");
                wx.addProperty("prepayid", no);
                wx.addProperty("noncestr", sha256(no).substring(0, 16));
                wx.addProperty("timestamp", String.valueOf(CityData.now() / 1000));
                wx.addProperty("packageValue", "Sign=WXPay");
                // The sign is a SHA-256 of the order number alone. WeChat Pay signs its app
                // payment request over the request's fields with the merchant key. This request
                // also carries no appid, which a WeChat Pay app request includes.
                wx.addProperty("sign", sha256("wx:" + no));
                return wx;
            default:
                JsonObject up = new JsonObject();
                up.addProperty("tn", no);
                return up;
        }
    }

    private JsonElement records(JsonObject body) {
        Account a = account(body);
        JsonArray all = new JsonArray();
        a.orders.forEach(all::add);
        JsonObject data = new JsonObject();
        data.add("rechargeInfos", CityData.page(all, intParam(body, "page", 1), intParam(body, "size", 20)));
        return data;
    }

    /** Channels the user has paid through: a withdrawal goes back the way the money came. */
    private JsonElement refundChannels(JsonObject body) {
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject o : account(body).orders) {
            String channel = o.get("channelId").getAsString();
            if (o.has("payer") && !seen.contains(channel)) {
                seen.add(channel);
                JsonObject c = new JsonObject();
                c.addProperty("channelId", channel);
                list.add(c);
            }
        }
        return list;
    }

    private JsonElement refundAccounts(JsonObject body) {
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject o : account(body).orders) {
            if (o.has("payer") && o.get("channelId").getAsString().equals(stringParam(body, "channelId", ""))
                    && !seen.contains(o.get("payer").getAsString())) {
                seen.add(o.get("payer").getAsString());
                JsonObject acct = new JsonObject();
                acct.add("buyerLogonId", o.get("payer"));
                list.add(acct);
            }
        }
        return list;
    }

    /** The whole balance goes under review; the account pays no rides until it is withdrawn or backed out. */
    private JsonElement refund(JsonObject body) {
        Account a = account(body);
        if ("2".equals(a.paymentStat)) throw new StandInServer.ApiError("30002", "已有提现申请在审核中");
        if (a.balance.compareTo(BigDecimal.ONE) < 0) throw new StandInServer.ApiError("30054", "余额小于1元，无法提现");
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "W" + sequence.incrementAndGet());
        order.addProperty("refundFlag", "2");
        order.addProperty("channelId", stringParam(body, "channelId", ""));
        order.addProperty("tranAmtYuanApply", a.balance.toPlainString());
        order.addProperty("orderStat", "1");
        order.addProperty("createTime", TIME.format(Instant.ofEpochMilli(CityData.now()).atZone(CityData.ZONE)));
        a.orders.add(0, order);
        a.paymentStat = "2";
        return new JsonPrimitive("提现申请已提交");
    }

    private JsonElement refundBackOut(JsonObject body) {
        Account a = account(body);
        for (JsonObject o : a.orders) {
            if ("2".equals(o.get("refundFlag").getAsString()) && "1".equals(o.get("orderStat").getAsString())) {
                o.addProperty("orderStat", "4");
                a.paymentStat = "1";
                return new JsonPrimitive("已撤回");
            }
        }
        throw new StandInServer.ApiError("30003", "没有审核中的提现申请");
    }

    /** The pay service: unpaid (cancelled) unless a test asked for the next payment to succeed. */
    private JsonElement pay(JsonObject body) {
        String order = stringParam(body, "order", "");
        int at = order.indexOf("out_trade_no=");
        String no = at < 0 ? order : order.substring(at + 13).split("&")[0];
        JsonObject o = ordersByNo.get(no);
        boolean paid = payNext && o != null && "1".equals(o.get("orderStat").getAsString());
        if (paid) {
            payNext = false;
            Account a = accounts.get(o.get("userId").getAsString());
            if (o.has("rideNo")) {
                a.rides.stream().filter(r -> r.get("outTradeNo").getAsString().equals(o.get("rideNo").getAsString()))
                        .forEach(r -> r.addProperty("status", 100));
            } else {
                a.balance = a.balance.add(new BigDecimal(o.get("tranAmtYuan").getAsString()));
            }
            o.addProperty("orderStat", "2");
            o.addProperty("payer", a.mobile.replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2"));
        } else if (payNext && o == null && otherOrders.test(no)) {
            payNext = false;
            paid = true;
        }
        JsonObject answer = new JsonObject();
        if ("unionpay".equals(stringParam(body, "channel", ""))) {
            answer.addProperty("pay_result", paid ? "success" : "cancel");
        } else {
            answer.addProperty("resultStatus", paid ? "9000" : "6001");
            answer.addProperty("memo", paid ? "支付成功" : "用户中途取消");
        }
        return answer;
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
