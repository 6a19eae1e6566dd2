// Stand-in for the ride-code vendor SDK's account service (com.jalrodex.TQR AccountCode): asks the vendor's server (the stand-in server) and calls back on its own thread; keeps the last account info (with the balance last queried) for RidingCode.
package com.jalrodex.TQR.accountcodelib;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.jalrodex.TQR.accountcodelib.model.body.GetChannelIdInformationBody;
import com.jalrodex.TQR.accountcodelib.model.body.GetCustAlipayAcct;
import com.jalrodex.TQR.accountcodelib.model.body.RechargeAndWithdrawBody;
import com.jalrodex.TQR.accountcodelib.model.vo.PayWayVo;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccountCode {
    static final String HOST = "http://tqr-sdk.example/tqr/";
    private static final Gson GSON = new Gson();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tqr-sdk");
        t.setDaemon(true);
        return t;
    });
    private final SharedPreferences store;

    private AccountCode(Context context) {
        store = context.getSharedPreferences("tqr_sdk", Context.MODE_PRIVATE);
    }

    public static AccountCode getInstance(Context context) {
        return new AccountCode(context.getApplicationContext());
    }

    public void getAccountInfo(String userId, OnAccountCodeListener l) {
        call("accountInfo", body(userId), AccountInfoBody.class, l);
    }

    public void queryBalance(String userId, OnAccountCodeListener l) {
        call("balance", body(userId), String.class, l);
    }

    public void queryPayWay(String userId, OnAccountCodeListener l) {
        call("payWay", body(userId), PayWayVo.class, l);
    }

    /** The order body: a String for Alipay ("1"), a Map for WeChat ("2"), an object with tn for UnionPay ("3"). */
    public void rechargeAccount(String userId, String amount, String channelId, String returnUrl, String extra, OnAccountCodeListener l) {
        JsonObject b = body(userId);
        b.addProperty("amount", amount);
        b.addProperty("channelId", channelId);
        call("recharge", b, "1".equals(channelId) ? String.class : Map.class, l);
    }

    /** A ride that failed to pay, paid again through a channel: the order as for a recharge. */
    public void againPayWay(String userId, String outTradeNo, String channelId, String returnUrl, String extra, OnAccountCodeListener l) {
        JsonObject b = body(userId);
        b.addProperty("outTradeNo", outTradeNo);
        b.addProperty("channelId", channelId);
        call("againPay", b, "1".equals(channelId) ? String.class : Map.class, l);
    }

    public void getRechargeAndWithdrawList(String userId, String page, String size, String s1, String s2, String s3, OnAccountCodeListener l) {
        JsonObject b = body(userId);
        b.addProperty("page", page);
        b.addProperty("size", size);
        call("records", b, RechargeAndWithdrawBody.class, l);
    }

    public void getChannelIdInformationList(String userId, OnAccountCodeListener l) {
        call("refundChannels", body(userId), new TypeToken<List<GetChannelIdInformationBody>>() {}.getType(), l);
    }

    public void getCustPayAcctrList(String userId, String channelId, OnAccountCodeListener l) {
        JsonObject b = body(userId);
        b.addProperty("channelId", channelId);
        call("refundAccounts", b, new TypeToken<List<GetCustAlipayAcct>>() {}.getType(), l);
    }

    public void getCustPayAcctr(String userId, String channelId, OnAccountCodeListener l) {
        getCustPayAcctrList(userId, channelId, l);
    }

    public void getRefundall(String userId, String channelId, String accountId, String amount, String s1, String s2, OnAccountCodeListener l) {
        JsonObject b = body(userId);
        b.addProperty("channelId", channelId);
        b.addProperty("accountId", accountId);
        b.addProperty("amount", amount);
        call("refund", b, String.class, l);
    }

    public void getRefundAllBackOut(String userId, OnAccountCodeListener l) {
        call("refundBackOut", body(userId), String.class, l);
    }


    private static JsonObject body(String userId) {
        JsonObject b = new JsonObject();
        b.addProperty("userId", userId);
        return b;
    }

    private void call(String method, JsonObject request, Type type, OnAccountCodeListener l) {
        WORKER.execute(() -> {
            JsonObject answer;
            try {
                answer = post(method, request);
            } catch (Exception e) {
                l.onFail("00001", "网络异常");
                return;
            }
            JsonObject msg = answer.getAsJsonObject("msg");
            if (!answer.get("success").getAsBoolean()) {
                l.onFail(msg.get("code").getAsString(), msg.get("message").getAsString());
                return;
            }
            JsonElement data = answer.get("data");
            String key = "account_" + request.get("userId").getAsString();
            if ("accountInfo".equals(method)) {
                store.edit().putString(key, data.toString()).apply();
            } else if ("balance".equals(method) && store.contains(key)) {
                // The balance it learns is the one it rises codes from.
                JsonObject account = JsonParser.parseString(store.getString(key, "")).getAsJsonObject();
                account.add("balance", data);
                store.edit().putString(key, account.toString()).apply();
            }
            l.onSuccess("00000", msg.get("message").getAsString(), GSON.fromJson(data, type));
        });
    }

    private static JsonObject post(String method, JsonObject request) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
