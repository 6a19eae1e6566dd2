// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): posts each request to the vendor's coupon
// server (the stand-in server, paths /coupon/*) and hands the parsed answer to the callback on the main thread.
package com.jalrodex.TQR.couponlib.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalrodex.TQR.couponlib.api.BodyCallBack;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CouponHttpClient implements CouponRequester {
    private static final String HOST = "http://tqr-sdk.example/coupon/";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Call pending;

    @Override
    public <T> void requestActivityDetail(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("activityDetail", body, null, type, callBack);
    }

    @Override
    public <T> void requestActivityList(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("activityList", body, null, type, callBack);
    }

    @Override
    public <T> void requestCouponForQualifications(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("couponForQualifications", body, null, type, callBack);
    }

    @Override
    public <T> void requestCouponIdByCheck(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("couponIdByCheck", body, null, type, callBack);
    }

    @Override
    public <T> void requestCouponIdByGroup(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("couponIdByGroup", body, null, type, callBack);
    }

    @Override
    public <T> void requestCouponList(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("couponList", body, null, type, callBack);
    }

    @Override
    public <T> void requestCouponListOrIcon(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("couponListOrIcon", body, null, type, callBack);
    }

    @Override
    public <T> void requestGroupCouponRefund(JSONObject body, String userId, Type type, BodyCallBack<T> callBack) {
        post("groupCouponRefund", body, userId, type, callBack);
    }

    @Override
    public <T> void requestGroupTemplate(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("groupTemplate", body, null, type, callBack);
    }

    @Override
    public <T> void requestGroupTemplateInfo(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("groupTemplateInfo", body, null, type, callBack);
    }

    @Override
    public <T> void requestGroupTemplateRule(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("groupTemplateRule", body, null, type, callBack);
    }

    @Override
    public <T> void requestMineCouponDetail(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("mineCouponDetail", body, null, type, callBack);
    }

    @Override
    public <T> void requestPraiseCoupon(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("praiseCoupon", body, null, type, callBack);
    }

    @Override
    public <T> void requestPurchaseCoupons(JSONObject body, String userId, Type type, BodyCallBack<T> callBack) {
        post("purchaseCoupons", body, userId, type, callBack);
    }

    @Override
    public <T> void requestPurchaseRecord(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("purchaseRecord", body, null, type, callBack);
    }

    @Override
    public <T> void requestSalePrice(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("salePrice", body, null, type, callBack);
    }

    @Override
    public <T> void requestTemplateInfo(JSONObject body, Type type, BodyCallBack<T> callBack) {
        post("templateInfo", body, null, type, callBack);
    }

    @Override
    public void cancel() {
        if (pending != null) pending.cancel();
    }

    private <T> void post(String path, JSONObject body, String userId, Type type, BodyCallBack<T> callBack) {
        Request.Builder request = new Request.Builder().url(HOST + path)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")));
        if (userId != null) request.header("userId", userId);
        Call call = CLIENT.newCall(request.build());
        pending = call;
        new Thread(() -> {
            try (okhttp3.Response r = call.execute()) {
                T answer = new Gson().fromJson(r.body().string(), type);
                main.post(() -> callBack.onSuccess(answer));
            } catch (Exception e) {
                main.post(() -> callBack.onFailed("网络异常"));
            }
        }, "coupon-sdk").start();
    }
}
