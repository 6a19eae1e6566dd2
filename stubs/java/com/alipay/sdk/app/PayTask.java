// Stand-in for the Alipay App Pay SDK's PayTask (no Alipay app here): asks the pay service (the stand-in server) and answers resultStatus 6001 (cancelled) unless a test has set the order paid.
package com.alipay.sdk.app;

import android.app.Activity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PayTask {
    public PayTask(Activity activity) {
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String json = new Gson().toJson(Map.of("channel", "alipay", "order", String.valueOf(orderInfo)));
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url("http://openapi.alipay.example/standin/pay")
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute()) {
            return new Gson().fromJson(new Gson().fromJson(r.body().string(), JsonObject.class).get("data"), Map.class);
        } catch (Exception e) {
            return Map.of("resultStatus", "6002", "memo", "网络连接出错");
        }
    }
}
