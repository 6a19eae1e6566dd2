// Stand-in backend for tests and the start command: the NFC card's recharge gateway (SM4 bodies) and card-load endpoints (AES bodies), with the orders they keep.
package stubs.server;

import static stubs.server.StandInServer.intParam;
import static stubs.server.StandInServer.stringParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import stubs.card.StandInCard;

/**
 * Orders go 0 (unpaid) → 1 (paid, not on the card) → 4 (loaded); 0/2 may be closed (3), 1/5/7
 * refunded (6). An order is paid only through the pay service's payNextOrder (see
 * RideCodeEndpoints). The keys are the app's settings nfc_sm4_key and nfc_aes_key, read from its
 * resources (src/main/res/values/strings_nfc.xml).
 */
public final class NfcCardEndpoints {
    /** The terminal the app names in INITIALIZE FOR LOAD (6 bytes). */
    public static final String TERMINAL_ID = "097100000001";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TRADE_DATE = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final List<JsonObject> newestFirst = new ArrayList<>();
    private final AtomicInteger sequence = new AtomicInteger(5000);
    private final byte[] sm4Key = Hex.decode(setting("nfc_sm4_key"));
    private final byte[] aesKey = Hex.decode(setting("nfc_aes_key"));

    void register(Map<String, StandInServer.Handler> routes, Map<String, StandInServer.Handler> gateway) {
        routes.put("/app/v2/buscard/queryAuthTerminalId", b -> new JsonPrimitive(TERMINAL_ID));
        routes.put("/app/v2/buscard/loadSubmit", b -> loadSubmit(aes(b), user(b)));
        routes.put("/app/v2/buscard/loadConfirm", b -> loadConfirm(aes(b), user(b)));
        gateway.put("/gateway/buscard/recharge", b -> recharge(sm4(b)));
        gateway.put("/gateway/buscard/payAgain", b -> payParams(order(sm4(b), "0", "2")));
        gateway.put("/gateway/buscard/rechargeInfoList", b -> rechargeInfoList(sm4(b)));
        gateway.put("/gateway/buscard/orderQuery", b -> orderQuery(sm4(b), user(b)));
        gateway.put("/gateway/buscard/close", b -> state(order(sm4(b), "0", "2"), "3"));
        gateway.put("/gateway/buscard/refund", b -> state(order(sm4(b), "1", "5", "7"), "6"));
    }

    /** The order of a number, as the app's lists show it (null when there is none). */
    public JsonObject order(String orderNo) { return orders.get(orderNo); }

    /** An order of the user for the card as after recharge (channel 1 Alipay, 2 WeChat), paid when asked; its number. */
    public String order(String userId, String cardNo, String channelId, String yuan, boolean paid) {
        JsonObject req = new JsonObject();
        req.addProperty("userId", userId);
        req.addProperty("cardNo", cardNo);
        req.addProperty("channelId", channelId);
        req.addProperty("tranAmt", yuan);
        String no = recharge(req).getAsJsonArray().get(0).getAsJsonObject().get("orderNo").getAsString();
        if (paid) pay(no);
        return no;
    }

    /** The pay service's payment of an unpaid order; false when the number is not an unpaid order here. */
    boolean pay(String orderNo) {
        JsonObject o = orders.get(orderNo);
        if (o == null || !List.of("0", "2").contains(o.get("orderStat").getAsString())) return false;
        o.addProperty("orderStat", "1");
        o.addProperty("outTradeNo", "T" + sequence.incrementAndGet());
        o.add("payAmtYuan", o.get("tranAmtYuan"));
        return true;
    }

    private JsonElement recharge(JsonObject req) {
        String userId = stringParam(req, "userId", "");
        if (userId.isEmpty()) throw new StandInServer.ApiError("60001", "请先登录");
        BigDecimal amount = new BigDecimal(stringParam(req, "tranAmt", "0"));
        if (amount.signum() <= 0) throw new StandInServer.ApiError("30001", "充值金额有误");
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", "N" + sequence.incrementAndGet());
        o.addProperty("userId", userId);
        o.addProperty("cardNo", stringParam(req, "cardNo", ""));
        o.addProperty("cardType", "01");
        o.addProperty("tranAmtYuan", amount);
        o.addProperty("payChannel", stringParam(req, "channelId", "1"));
        o.addProperty("orderStat", "0");
        o.addProperty("createTime", TIME.format(Instant.ofEpochMilli(CityData.now()).atZone(CityData.ZONE)));
        orders.put(o.get("orderNo").getAsString(), o);
        synchronized (newestFirst) { newestFirst.add(0, o); }
        return payParams(o);
    }

    /** Alipay's order string (in packageValue), or WeChat's request fields. */
    private static JsonElement payParams(JsonObject o) {
        String no = o.get("orderNo").getAsString();
        JsonObject p = new JsonObject();
        p.addProperty("orderNo", no);
        if ("1".equals(o.get("payChannel").getAsString())) {
            // This order string holds only four fields at top level, with a fixed app_id and no
            // signature. A real Alipay app order string also carries method, charset, timestamp,
            // version, sign_type and sign, and puts out_trade_no, total_amount and subject inside
            // biz_content.
            p.addProperty("packageValue", "app_id=standin&out_trade_no=" + no + "&total_amount=" + o.get("tranAmtYuan").getAsString() + "&subject=市民卡充值");
        } else {
            p.addProperty("appid", "YOUR_WECHAT_APP_ID");
            p.addProperty("partnerid", "standin");
            p.addProperty("prepayid", no);
            p.addProperty("noncestr", StandInCard.mac("nonce", no));
            p.addProperty("timestamp", String.valueOf(CityData.now() / 1000));
            p.addProperty("packageValue", "Sign=WXPay");
            p.addProperty("sign", StandInCard.mac("wx", no));
        }
        JsonArray list = new JsonArray();
        list.add(p);
        return list;
    }

    /** The user's orders, newest first, of a card and a state when asked, a page of pageSize. */
    private JsonElement rechargeInfoList(JsonObject req) {
        String userId = stringParam(req, "userId", ""), cardNo = stringParam(req, "cardNo", null), stat = stringParam(req, "orderStat", null);
        JsonArray matching = new JsonArray();
        synchronized (newestFirst) {
            for (JsonObject o : newestFirst) {
                if (o.get("userId").getAsString().equals(userId) && (cardNo == null || cardNo.equals(o.get("cardNo").getAsString()))
                        && (stat == null || stat.equals(o.get("orderStat").getAsString()))) matching.add(o);
            }
        }
        int pageNo = intParam(req, "pageNo", 1), pageSize = intParam(req, "pageSize", 10);
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", matching.size());
        page.add("rechargeInfos", CityData.page(matching, pageNo, pageSize));
        JsonArray list = new JsonArray();
        list.add(page);
        return list;
    }

    /** One order by its number; without a number, the user's paid orders not yet on a card. */
    private JsonElement orderQuery(JsonObject req, String userId) {
        JsonArray list = new JsonArray();
        if (req.has("orderNo")) {
            list.add(order(req));
            return list;
        }
        synchronized (newestFirst) {
            for (JsonObject o : newestFirst) {
                if (o.get("userId").getAsString().equals(userId) && "1".equals(o.get("orderStat").getAsString())) list.add(o);
            }
        }
        return list;
    }

    private JsonObject order(JsonObject req, String... states) {
        JsonObject o = orders.get(stringParam(req, "orderNo", ""));
        if (o == null) throw new StandInServer.ApiError("30004", "订单不存在");
        if (states.length > 0 && !List.of(states).contains(o.get("orderStat").getAsString())) throw new StandInServer.ApiError("30005", "订单状态不允许此操作");
        return o;
    }

    private static JsonElement state(JsonObject o, String stat) {
        o.addProperty("orderStat", stat);
        JsonObject answer = new JsonObject();
        answer.add("orderNo", o.get("orderNo"));
        answer.addProperty("orderStat", stat);
        JsonArray list = new JsonArray();
        list.add(answer);
        return list;
    }

    /** Checks MAC1 of the card's INITIALIZE FOR LOAD and answers the date and MAC2 its CREDIT FOR LOAD takes. */
    private JsonElement loadSubmit(JsonObject req, String userId) {
        JsonObject o = paidOrderOf(req, userId);
        long fen = Long.parseLong(stringParam(req, "rechargeMoney", "0"));
        if (new BigDecimal(fen).movePointLeft(2).compareTo(o.get("tranAmtYuan").getAsBigDecimal()) != 0) throw new StandInServer.ApiError("30006", "圈存金额与订单不符");
        String random = stringParam(req, "domNo", ""), atc = hex(req, "cardIndex", 4), amount = String.format("%08X", fen);
        if (!StandInCard.mac("MAC1", random, atc, hex(req, "cardLeft", 8), amount, TERMINAL_ID).equals(stringParam(req, "mac1", ""))) {
            throw new StandInServer.ApiError("30010", "MAC1校验失败");
        }
        String tradeDate = TRADE_DATE.format(Instant.ofEpochMilli(CityData.now()).atZone(CityData.ZONE));
        o.addProperty("centerSn", "C" + sequence.incrementAndGet());
        o.addProperty("tac", StandInCard.mac("TAC", String.format("%08X", Long.parseLong(stringParam(req, "cardLeft", "0")) + fen), atc, amount, TERMINAL_ID, tradeDate));
        JsonObject answer = new JsonObject();
        answer.add("cardNo", o.get("cardNo"));
        answer.add("centerSn", o.get("centerSn"));
        answer.addProperty("mac2", StandInCard.mac("MAC2", random, atc, amount, TERMINAL_ID, tradeDate));
        answer.addProperty("tradeDate", tradeDate);
        return answer;
    }

    /** The card's TAC for the submitted load: the order is loaded. */
    private JsonElement loadConfirm(JsonObject req, String userId) {
        JsonObject o = paidOrderOf(req, userId);
        if (!o.has("centerSn") || !o.get("centerSn").getAsString().equals(stringParam(req, "centerSn", ""))) throw new StandInServer.ApiError("30012", "圈存流水不存在");
        if (!o.get("tac").getAsString().equals(stringParam(req, "tac", ""))) throw new StandInServer.ApiError("30011", "TAC校验失败");
        o.addProperty("orderStat", "4");
        return new JsonPrimitive("圈存确认成功");
    }

    private JsonObject paidOrderOf(JsonObject req, String userId) {
        JsonObject o = order(req, "1");
        if (!o.get("userId").getAsString().equals(userId) || !o.get("cardNo").getAsString().equals(stringParam(req, "cardNo", ""))) {
            throw new StandInServer.ApiError("30007", "订单与卡片不符");
        }
        return o;
    }

    private static String hex(JsonObject req, String key, int digits) {
        return String.format("%0" + digits + "X", Long.parseLong(stringParam(req, key, "0")));
    }

    private static String user(JsonObject body) { return stringParam(body, "loginAccountId", ""); }

    /** The gateway's data: SM4 (ECB, PKCS#7) of the hex of the request's JSON. */
    private JsonObject sm4(JsonObject body) {
        try {
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
            cipher.init(false, new KeyParameter(sm4Key));
            byte[] in = Hex.decode(stringParam(body, "data", "")), out = new byte[cipher.getOutputSize(in.length)];
            int n = cipher.processBytes(in, 0, in.length, out, 0);
            n += cipher.doFinal(out, n);
            return JsonParser.parseString(new String(out, 0, n, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new StandInServer.ApiError("40001", "请求数据无法解密");
        }
    }

    /** The load requests' decryptData: AES (ECB, PKCS#5) of the request's JSON, Base64. */
    private JsonObject aes(JsonObject body) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(stringParam(body, "decryptData", "")));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new StandInServer.ApiError("40001", "请求数据无法解密");
        }
    }

    private static String setting(String name) {
        try {
            String xml = Files.readString(Path.of("src/main/res/values/strings_nfc.xml"));
            Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*>([0-9A-Fa-f]+)<").matcher(xml);
            if (m.find()) return m.group(1);
        } catch (Exception ignored) {
            // falls through to the error below
        }
        throw new IllegalStateException("setting " + name + " not found in src/main/res/values/strings_nfc.xml");
    }
}
