// Stand-in for the UnionPay payment screen: asks the pay service (the stand-in server) about the order and returns its pay_result.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = new Gson().toJson(Map.of("channel", "unionpay", "order", String.valueOf(getIntent().getStringExtra("tn"))));
        new Thread(() -> {
            // Any network or parsing failure leaves pay_result "fail", where the UnionPay control
            // returns what the user did on its own screen.
            String result = "fail";
            try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url("http://mobile.unionpay.example/standin/pay")
                    .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute()) {
                result = new Gson().fromJson(r.body().string(), JsonObject.class).getAsJsonObject("data").get("pay_result").getAsString();
            } catch (Exception ignored) {
            }
            String answer = result;
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent().putExtra("pay_result", answer));
                finish();
            });
        }, "uppay").start();
    }
}
