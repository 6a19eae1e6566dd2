/*
 * Turns each coupon, activity and group-purchase call into a request: it checks the required
 * string arguments, builds a JSON body that usually carries the appKey read once from CouponCode,
 * and picks a Gson TypeToken for the expected ResultData payload. It then hands both to a
 * CouponHttpClient together with the caller's callback. A failed check goes to callBack.onFailed
 * and sends nothing. The two signing methods return a ResultDataInfo instead of calling back; the
 * signBody that purchaseCoupons and groupCouponRefund take is documented as the body signature.
 * Each call overwrites the shared requestBody and responseType fields before handing them to the
 * requester.
 */
package com.jalrodex.TQR.couponlib.api;

import com.google.gson.reflect.TypeToken;
import com.jalrodex.TQR.couponlib.http.CouponHttpClient;
import com.jalrodex.TQR.couponlib.http.CouponRequester;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.info.ResultDataInfo;
import com.jalrodex.TQR.couponlib.model.vo.ActivityDetailBody;
import com.jalrodex.TQR.couponlib.model.vo.ActivityListBody;
import com.jalrodex.TQR.couponlib.model.vo.CommercialTenantBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonDetailBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponForQualificationsBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponIdByCheckBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponListOrIconBody;
import com.jalrodex.TQR.couponlib.model.vo.GroupIdBody;
import com.jalrodex.TQR.couponlib.model.vo.GroupTemplateBody;
import com.jalrodex.TQR.couponlib.model.vo.GroupTemplateRuleBody;
import com.jalrodex.TQR.couponlib.model.vo.MineCouponDetailBody;
import com.jalrodex.TQR.couponlib.model.vo.PurchaseRecordBody;
import com.jalrodex.TQR.couponlib.model.vo.SalePriceBody;
import com.jalrodex.TQR.couponlib.model.vo.TemplateInfoBody;
import com.jalrodex.TQR.couponlib.util.CouponCode;
import com.jalrodex.TQR.couponlib.util.DigestUtil;
import com.jalrodex.TQR.couponlib.util.ParamSignUtil;
import com.jalrodex.TQR.couponlib.util.TextUtil;
import com.jalrodex.TQR.couponlib.util.TimestampUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装api的操作类,包括网络参数和网络请求的操作
 */
public class CouponApi implements ICouponApi {

    /**
     * api请求类
     */
    private final CouponRequester requester = new CouponHttpClient();
    /**
     * appKey
     */
    private String appKey = CouponCode.getInstance().getAppKey();

    /**
     * 是否为组团标记
     */
    public static final String DEFAULT_ISGRGOUP_YES = "1";

    /**
     * 是否为组团标记
     */
    public static final String DEFAULT_GROUPFLAG = "1";

    /*请求体*/
    private JSONObject requestBody;
    /*返回数据类型*/
    private Type responseType;

    /**
     * 检查参数是否为空
     *
     * @param values 传入参数
     * @return true参数为空, false参数全部不为空
     */
    private boolean hasEmptyParam(String... values) {
        // Stops at the first value that TextUtil.isEmpty rejects, so later values are never
        // examined; with no arguments at all the loop never runs and the result is false.
        for (String param : values) {
            if (TextUtil.isEmpty(param)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 活动列表
     *
     * @param userId   用户Id(必要的)
     * @param pageNo   页码
     * @param pageSize 每页显示条数
     */
    @Override
    public void getActivityList(String userId, String pageNo, String pageSize, BodyCallBack<ResultData<ActivityListBody>> callBack) {
        // appKey is checked alongside the caller's arguments because it is read once when the
        // instance is built; if CouponCode supplied no key, every method that checks it fails
        // here. pageNo and pageSize are not checked and are sent as given.
        if (hasEmptyParam(userId, appKey)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        requestBody = new JSONObject();
        // A JSONException is only printed, and the request below is still sent with whatever keys
        // were stored before the failure.
        try {
            requestBody.put("userId", userId);
            requestBody.put("appKey", appKey);
            requestBody.put("pageNo", pageNo);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The anonymous TypeToken subclass keeps the full generic type
        // ResultData<ActivityListBody>, which Gson needs to build the nested payload instead of an
        // untyped map.
        responseType = new TypeToken<ResultData<ActivityListBody>>() {
        }.getType();
        requester.requestActivityList(requestBody, responseType, callBack);
    }

    /**
     * 活动详情
     *
     * @param pageNo   页码
     * @param pageSize 每页显示条数
     */
    @Override
    public void getActivityDetailById(String pageNo, String pageSize, BodyCallBack<ResultData<ActivityDetailBody>> callBack) {
        // No argument check is made here, so the request is sent even when appKey or the paging
        // values are empty.
        requestBody = new JSONObject();
        try {
            requestBody.put("pageNo", pageNo);
            requestBody.put("pageSize", pageSize);
            requestBody.put("appKey", appKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<ActivityDetailBody>>() {
        }.getType();
        requester.requestActivityDetail(requestBody, responseType, callBack);
    }


    /**
     * 获取购买优惠劵接口的param和body中的签名数据
     *
     * @param userId       用户Id(必要的)
     * @param couponIconId 优惠劵的id
     * @return 返回接口的签名数据
     */
    @Override
    public ResultDataInfo getPurchaseCouponsSignData(String userId, String couponIconId) {
        // Returns the same object on both paths; on the empty-argument path only the message is
        // set, so the two signature fields stay at ResultDataInfo's defaults.
        ResultDataInfo resultDataInfo = new ResultDataInfo();
        if (hasEmptyParam(userId, appKey, couponIconId)) {
            resultDataInfo.setResultMsg("非法参数, 请检查传入的参数是否为空");
            return resultDataInfo;
        }
        // One timestamp is taken and used for both signatures, so the body digest and the
        // parameter signature cover the same time value.
        String transTime = TimestampUtil.getTimestamp();
        // The body source string is userId, couponIconId, appKey and the timestamp joined with no
        // separator, in that order; for example "u1", "c9", key "k" and time "t" give "u1c9kt".
        StringBuilder stringBuilder = new StringBuilder(userId);
        stringBuilder.append(couponIconId);
        stringBuilder.append(appKey);
        stringBuilder.append(transTime);
        String originParam = stringBuilder.toString();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("couponIconId", couponIconId);
        paramMap.put("appKey", appKey);
        // The timestamp is stored under the key "tranTime", and that key is what ParamSignUtil
        // signs along with the other three entries.
        paramMap.put("tranTime", transTime);
        // The body signature is DigestUtil's digest of the joined string, while the parameter
        // signature is computed by ParamSignUtil from the map; the two are returned separately.
        String bodySignStr = DigestUtil.digest(originParam);
        String paramSignStr = ParamSignUtil.sign(paramMap);
        resultDataInfo.setResultMsg("购买签名数据成功！");
        resultDataInfo.setSignParamData(paramSignStr);
        resultDataInfo.setSignBodyData(bodySignStr);
        return resultDataInfo;
    }


    /**
     * 优惠劵的具体接口
     *
     * @param params     body中的json数据
     * @param signBody   获取body中的签名
     * @param userId     用户Id(必要的)
     * @param templateId 模板id
     * @param activityId 活动id
     * @param channelId  渠道id
     * @param returnUrl  返回地址
     */
    @Override
    public void purchaseCoupons(String params, String signBody, String userId, String templateId,
                                String activityId, String channelId, String returnUrl,
                                BodyCallBack<ResultData<Map<String, Object>>> callBack) {
        // appKey and returnUrl are not in this check, so an empty returnUrl is still placed in the
        // body.
        if (hasEmptyParam(params, signBody, templateId, activityId, channelId, userId)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        try {
            // The caller's params string must parse as a JSON object; the added keys are put on
            // top of it, so any same-named keys in params are replaced.
            requestBody = new JSONObject(params);
            requestBody.put("signature", signBody);
            requestBody.put("activityId", activityId);
            requestBody.put("channelId", channelId);
            requestBody.put("templateId", templateId);
            // groupflag is always sent as DEFAULT_GROUPFLAG, "1".
            requestBody.put("groupflag", DEFAULT_GROUPFLAG);
            requestBody.put("returnUrl", returnUrl);
        } catch (JSONException e) {
            // Unlike the plain query methods, a parse or put failure here stops the call and
            // reports a format error instead of sending a partial body.
            e.printStackTrace();
            callBack.onFailed("非法参数, 请检查传入的参数格式");
            return;
        }
        responseType = new TypeToken<ResultData<Map<String, Object>>>() {
        }.getType();
        // userId goes to the requester as its own argument rather than inside the JSON body.
        requester.requestPurchaseCoupons(requestBody, userId, responseType, callBack);
    }


    /**
     * 车辆记录查询(空实现)
     *
     * @param carNo 车牌号
     */
    @Override
    public void queryCarRecords(String carNo, BodyCallBack<ResultData<String>> callBack) {
    }


    /**
     * 根据活动Id和模板Id查询优惠劵详情
     *
     * @param userId     用户Id
     * @param activityId 活动id
     * @param templateId 模板id
     * @param flag       优惠劵状态标记
     * @param pageNo     页码
     * @param pageSize   每页显示条数
     */
    @Override
    public void queryMineCouponDetail(String userId, String activityId, String templateId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<MineCouponDetailBody>> callBack) {
        // flag is required here but pageNo and pageSize may be empty.
        if (hasEmptyParam(userId, appKey, activityId, templateId, flag)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        // The body carries the activity and template ids plus the status flag and paging values,
        // all as strings.
        requestBody = new JSONObject();
        try {
            requestBody.put("userId", userId);
            requestBody.put("appKey", appKey);
            requestBody.put("activityId", activityId);
            requestBody.put("templateId", templateId);
            requestBody.put("flag", flag);
            requestBody.put("pageNo", pageNo);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<MineCouponDetailBody>>() {
        }.getType();
        requester.requestMineCouponDetail(requestBody, responseType, callBack);
    }

    /**
     * 优惠劵购买记录
     *
     * @param userId   用户Id(必要的)
     * @param flag     创建时间
     * @param pageNo   页码
     * @param pageSize 每页显示条数
     */
    @Override
    public void purchaseRecord(String userId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<PurchaseRecordBody>> callBack) {
        // Only userId and appKey are required; flag and the paging values pass through unchecked.
        if (hasEmptyParam(userId, appKey)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        requestBody = new JSONObject();
        try {
            requestBody.put("userId", userId);
            requestBody.put("appKey", appKey);
            // The value passed as flag is sent under the key "createTime", not "flag".
            requestBody.put("createTime", flag);
            requestBody.put("pageNo", pageNo);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<PurchaseRecordBody>>() {
        }.getType();
        requester.requestPurchaseRecord(requestBody, responseType, callBack);
    }

    /**
     * 优惠劵列表
     *
     * @param userId 用户Id(必要的)
     * @param flag   优惠劵状态标记
     * @param pageNo 页码
     * @param offset 每页显示条数
     */
    @Override
    public void queryCouponList(String userId, String flag, String pageNo, String offset, BodyCallBack<ResultData<CouponCommonBody>> callBack) {
        // flag is required here, unlike in purchaseRecord.
        if (hasEmptyParam(userId, appKey, flag)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        requestBody = new JSONObject();
        try {
            requestBody.put("flag", flag);
            requestBody.put("userId", userId);
            requestBody.put("appKey", appKey);
            // The parameter named offset is sent as pageSize.
            requestBody.put("pageSize", offset);
            requestBody.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<CouponCommonBody>>() {
        }.getType();
        requester.requestCouponList(requestBody, responseType, callBack);
    }

    /**
     * 优惠劵列表或图标
     *
     * @param userId 用户Id(必要的)
     */
    @Override
    public void queryCouponListOrIcon(String userId, BodyCallBack<ResultData<CouponListOrIconBody>> callBack) {
        // Needs only the user and the app key; no paging values are sent.
        if (hasEmptyParam(userId, appKey)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        requestBody = new JSONObject();
        try {
            requestBody.put("userId", userId);
            requestBody.put("appKey", appKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<CouponListOrIconBody>>() {
        }.getType();
        requester.requestCouponListOrIcon(requestBody, responseType, callBack);
    }

    /**
     * 查看用户是否有优惠券
     *
     * @param userId 用户Id(必要的)
     */
    @Override
    public void queryCouponForQualifications(String userId, BodyCallBack<ResultData<CouponForQualificationsBody>> callBack) {
        // Only userId is checked, and the body carries no appKey.
        if (hasEmptyParam(userId)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        requestBody = new JSONObject();
        try {
            requestBody.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<CouponForQualificationsBody>>() {
        }.getType();
        requester.requestCouponForQualifications(requestBody, responseType, callBack);
    }


    /**
     * 查询拼团模板
     *
     * @param userId 用户Id(必要的)
     */
    @Override
    public void queryGroupTemplate(String userId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<GroupTemplateBody>> callBack) {
        // flag is required; the paging values are forwarded as given.
        if (hasEmptyParam(userId, appKey, flag)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        requestBody = new JSONObject();
        try {
            requestBody.put("userId", userId);
            requestBody.put("appKey", appKey);
            requestBody.put("flag", flag);
            requestBody.put("pageNo", pageNo);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<GroupTemplateBody>>() {
        }.getType();
        requester.requestGroupTemplate(requestBody, responseType, callBack);
    }

    /**
     * 查询拼团模板详情
     *
     * @param userId 用户Id(必要的)
     */
    @Override
    public void queryGroupTemplateInfo(String userId, String groupCouponId, BodyCallBack<ResultData<CouponCommonDetailBody>> callBack) {
        // groupCouponId is required in addition to the user and app key.
        if (hasEmptyParam(userId, appKey, groupCouponId)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        requestBody = new JSONObject();
        try {
            requestBody.put("userId", userId);
            requestBody.put("appKey", appKey);
            requestBody.put("groupCouponId", groupCouponId);
            // With org.json, putting a null value removes the key, so pageNo and pageSize are left
            // out of this body rather than sent as null.
            requestBody.put("pageNo", null);
            requestBody.put("pageSize", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<CouponCommonDetailBody>>() {
        }.getType();
        requester.requestGroupTemplateInfo(requestBody, responseType, callBack);
    }

    /**
     * 被人点赞的优惠劵
     *
     * @param userId 用户Id(必要的)
     */
    @Override
    public void praiseCouponByUserId(String userId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<CommercialTenantBody>> callBack) {
        // Only userId is checked and no appKey is added; flag and the paging values may be empty.
        if (hasEmptyParam(userId)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        requestBody = new JSONObject();
        try {
            requestBody.put("userId", userId);
            requestBody.put("flag", flag);
            requestBody.put("pageNo", pageNo);
            requestBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<CommercialTenantBody>>() {
        }.getType();
        requester.requestPraiseCoupon(requestBody, responseType, callBack);
    }

    /**
     * 模板详情信息
     *
     * @param userId     用户Id(必要的)
     * @param templateId 模板Id
     * @param activityId 活动
     */
    @Override
    public void queryTemplateInfo(String userId, String templateId, String activityId, BodyCallBack<ResultData<TemplateInfoBody>> callBack) {
        // Both templateId and activityId are required along with the user and app key.
        if (hasEmptyParam(userId, appKey, templateId, activityId)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        requestBody = new JSONObject();
        try {
            requestBody.put("userId", userId);
            requestBody.put("appKey", appKey);
            requestBody.put("templateId", templateId);
            requestBody.put("activityId", activityId);
            // isGroup is always DEFAULT_ISGRGOUP_YES, "1"; the null paging values below are
            // dropped from the body the same way as in queryGroupTemplateInfo.
            requestBody.put("isGroup", DEFAULT_ISGRGOUP_YES);
            requestBody.put("pageNo", null);
            requestBody.put("pageSize", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<TemplateInfoBody>>() {
        }.getType();
        requester.requestTemplateInfo(requestBody, responseType, callBack);
    }

    /**
     * 被查询优惠券
     *
     * @param userId 用户Id(必要的)
     */
    @Override
    public void getCouponIdByCheck(String userId, BodyCallBack<ResultData<CouponIdByCheckBody>> callBack) {
        if (hasEmptyParam(userId, appKey)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        requestBody = new JSONObject();
        try {
            requestBody.put("userId", userId);
            requestBody.put("appKey", appKey);
            // couponStat is sent as the fixed string "2" on every call; callers cannot change it.
            requestBody.put("couponStat", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<CouponIdByCheckBody>>() {
        }.getType();
        requester.requestCouponIdByCheck(requestBody, responseType, callBack);
    }

    /**
     * 获取拼团优惠券id
     *
     * @param userId        用户Id(必要的)
     * @param groupCouponId 优惠券id
     */
    @Override
    public void getCouponIdByGroup(String userId, String groupCouponId, BodyCallBack<ResultData<GroupIdBody>> callBack) {
        // All three values must be non-empty before the group coupon lookup is sent.
        if (hasEmptyParam(userId, appKey, groupCouponId)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        requestBody = new JSONObject();
        try {
            requestBody.put("userId", userId);
            requestBody.put("appKey", appKey);
            requestBody.put("groupCouponId", groupCouponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<GroupIdBody>>() {
        }.getType();
        requester.requestCouponIdByGroup(requestBody, responseType, callBack);
    }

    /**
     * 拼团模板规则
     */
    @Override
    public void queryQroupTemplateRule(BodyCallBack<ResultData<GroupTemplateRuleBody>> callBack) {
        // Sends an empty JSON object with no argument check and no appKey; only the response type
        // differs from the other calls.
        requestBody = new JSONObject();
        responseType = new TypeToken<ResultData<GroupTemplateRuleBody>>() {
        }.getType();
        requester.requestGroupTemplateRule(requestBody, responseType, callBack);
    }

    /**
     * 中途停止网络请求
     */
    @Override
    public void cancelHttp() {
        // Passes the cancel straight to the shared requester, so it applies to whatever that
        // requester is running, not to one particular method call.
        requester.cancel();
    }


    /**
     * 获取拼团优惠券退款接口的param和body中的签名数据
     *
     * @param userId  用户id
     * @param orderNo 订单号
     */
    @Override
    public ResultDataInfo getgroupCouponRefundSignData(String userId, String orderNo) {
        // Follows the same steps as getPurchaseCouponsSignData, with orderNo in place of
        // couponIconId and a different success message.
        ResultDataInfo resultDataInfo = new ResultDataInfo();
        if (hasEmptyParam(userId, appKey, orderNo)) {
            resultDataInfo.setResultMsg("非法参数, 请检查传入的参数是否为空");
            return resultDataInfo;
        }
        String transTime = TimestampUtil.getTimestamp();
        // The digest source is userId, orderNo, appKey and the timestamp joined in that order with
        // no separator.
        String paramStr = userId +
                orderNo +
                appKey +
                transTime;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("orderNo", orderNo);
        paramMap.put("appKey", appKey);
        // The timestamp key is again "tranTime", matching the purchase signing map.
        paramMap.put("tranTime", transTime);
        String bodySignStr = DigestUtil.digest(paramStr);
        String paramSignStr = ParamSignUtil.sign(paramMap);
        resultDataInfo.setResultMsg("退款签名数据成功！");
        resultDataInfo.setSignParamData(paramSignStr);
        resultDataInfo.setSignBodyData(bodySignStr);
        return resultDataInfo;
    }


    /**
     * 拼团优惠券退款
     *
     * @param params   body中的json数据
     * @param signBody 获取body中的签名
     * @param userId   用户id
     */
    @Override
    public void groupCouponRefund(String params, String signBody, String userId,
                                  BodyCallBack<ResultData<String>> callBack) {
        // userId is not part of this check and is passed to the requester even when empty; appKey
        // is checked because it is added to the body below.
        if (hasEmptyParam(params, signBody, appKey)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        try {
            // A malformed params string or a failed put ends the call through onFailed instead of
            // sending a request.
            requestBody = new JSONObject(params);
            requestBody.put("signature", signBody);
            requestBody.put("appKey", appKey);
            // The refund body carries the same fixed groupflag "1" as the purchase body.
            requestBody.put("groupflag", DEFAULT_GROUPFLAG);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFailed("非法参数, 请检查传入的参数格式");
            return;
        }
        responseType = new TypeToken<ResultData<String>>() {
        }.getType();
        requester.requestGroupCouponRefund(requestBody, userId, responseType, callBack);
    }

    /**
     * 拼团优惠券查询精选模版的价格
     *
     * @param serviceId  活动id
     * @param templateId 模版id
     */
    @Override
    public void getSalePrice(String serviceId, String templateId, BodyCallBack<ResultData<SalePriceBody>> callBack) {
        // No userId is involved; appKey and both ids are required.
        if (hasEmptyParam(appKey, serviceId, templateId)) {
            callBack.onFailed("非法参数, 请检查传入的参数是否为空");
            return;
        }
        requestBody = new JSONObject();
        try {
            requestBody.put("appKey", appKey);
            requestBody.put("templateId", templateId);
            // The serviceId argument is sent under the key "activityId".
            requestBody.put("activityId", serviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        responseType = new TypeToken<ResultData<SalePriceBody>>() {
        }.getType();
        requester.requestSalePrice(requestBody, responseType, callBack);
    }
}
