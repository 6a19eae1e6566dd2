// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): the interface its facade CouponApi implements.
package com.jalrodex.TQR.couponlib.api;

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

import java.util.Map;

public interface ICouponApi {
    void getActivityList(String userId, String pageNo, String pageSize, BodyCallBack<ResultData<ActivityListBody>> callBack);

    void getActivityDetailById(String pageNo, String pageSize, BodyCallBack<ResultData<ActivityDetailBody>> callBack);

    ResultDataInfo getPurchaseCouponsSignData(String userId, String couponIconId);

    void purchaseCoupons(String params, String signBody, String userId, String templateId, String activityId, String channelId, String returnUrl, BodyCallBack<ResultData<Map<String, Object>>> callBack);

    void queryCarRecords(String carNo, BodyCallBack<ResultData<String>> callBack);

    void queryMineCouponDetail(String userId, String activityId, String templateId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<MineCouponDetailBody>> callBack);

    void purchaseRecord(String userId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<PurchaseRecordBody>> callBack);

    void queryCouponList(String userId, String flag, String pageNo, String offset, BodyCallBack<ResultData<CouponCommonBody>> callBack);

    void queryCouponListOrIcon(String userId, BodyCallBack<ResultData<CouponListOrIconBody>> callBack);

    void queryCouponForQualifications(String userId, BodyCallBack<ResultData<CouponForQualificationsBody>> callBack);

    void queryGroupTemplate(String userId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<GroupTemplateBody>> callBack);

    void queryGroupTemplateInfo(String userId, String groupCouponId, BodyCallBack<ResultData<CouponCommonDetailBody>> callBack);

    void praiseCouponByUserId(String userId, String flag, String pageNo, String pageSize, BodyCallBack<ResultData<CommercialTenantBody>> callBack);

    void queryTemplateInfo(String userId, String templateId, String activityId, BodyCallBack<ResultData<TemplateInfoBody>> callBack);

    void getCouponIdByCheck(String userId, BodyCallBack<ResultData<CouponIdByCheckBody>> callBack);

    void getCouponIdByGroup(String userId, String groupCouponId, BodyCallBack<ResultData<GroupIdBody>> callBack);

    void queryQroupTemplateRule(BodyCallBack<ResultData<GroupTemplateRuleBody>> callBack);

    void cancelHttp();

    ResultDataInfo getgroupCouponRefundSignData(String userId, String orderNo);

    void groupCouponRefund(String params, String signBody, String userId, BodyCallBack<ResultData<String>> callBack);

    void getSalePrice(String serviceId, String templateId, BodyCallBack<ResultData<SalePriceBody>> callBack);
}
