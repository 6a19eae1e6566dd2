// Stand-in for CCB's (China Construction Bank) pay SDK, a vendor SDK no registry serves: a pay request asks
// the pay service (the stand-in server) and answers SUCCESS=N (unpaid) unless a test set the order paid.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class Platform {
    public enum PayStyle { APP_OR_H5_PAY, APP_PAY, H5_PAY }

    private final CcbPayResultListener listener;
    private final String params;

    Platform(Builder<?> b) {
        listener = b.listener;
        params = b.params;
    }

    public void pay() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String json = new Gson().toJson(Map.of("channel", "ccb", "order", String.valueOf(params)));
            try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url("http://ibsbjstar.ccb.example/standin/pay")
                    .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute()) {
                JsonObject data = new Gson().fromJson(r.body().string(), JsonObject.class).getAsJsonObject("data");
                Map<String, String> result = new HashMap<>();
                result.put("SUCCESS", "9000".equals(data.get("resultStatus").getAsString()) ? "Y" : "N");
                main.post(() -> listener.onSuccess(result));
            } catch (Exception e) {
                main.post(() -> listener.onFailed("网络连接出错"));
            }
        }, "ccb-pay").start();
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {
        CcbPayResultListener listener;
        String params;

        public B setActivity(Activity activity) {
            return (B) this;
        }

        public B setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return (B) this;
        }

        public B setParams(String params) {
            this.params = params;
            return (B) this;
        }

        public Platform build() {
            return new Platform(this);
        }
    }
}
