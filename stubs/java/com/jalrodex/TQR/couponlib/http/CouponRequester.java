// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): sends its requests to the vendor's coupon server.
package com.jalrodex.TQR.couponlib.http;

import com.jalrodex.TQR.couponlib.api.BodyCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public interface CouponRequester {
    <T> void requestActivityDetail(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestActivityList(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestCouponForQualifications(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestCouponIdByCheck(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestCouponIdByGroup(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestCouponList(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestCouponListOrIcon(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestGroupCouponRefund(JSONObject body, String userId, Type type, BodyCallBack<T> callBack);

    <T> void requestGroupTemplate(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestGroupTemplateInfo(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestGroupTemplateRule(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestMineCouponDetail(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestPraiseCoupon(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestPurchaseCoupons(JSONObject body, String userId, Type type, BodyCallBack<T> callBack);

    <T> void requestPurchaseRecord(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestSalePrice(JSONObject body, Type type, BodyCallBack<T> callBack);

    <T> void requestTemplateInfo(JSONObject body, Type type, BodyCallBack<T> callBack);

    void cancel();
}
