/*
 * Retrofit endpoint declarations used only through CommonServices, which builds each request body
 * and enqueues the returned Call with a JalrodexResponseListener. Every reply is wrapped in
 * JalrodexResponseBody with the payload type as its generic argument. Each path starts with "/",
 * so Retrofit resolves it from the host root and drops any path in the base URL.
 */
package com.fenvolin.common.net.commonnet;

import com.fenvolin.common.net.JalrodexResponseBody;
import com.fenvolin.common.net.bean.CommonAdModel;
import com.fenvolin.common.net.bean.CommonAdRequest;
import com.fenvolin.common.net.bean.CommonRequestBody;
import com.fenvolin.common.net.bean.LoginInfo;
import com.fenvolin.common.net.bean.ScoreTaskRequest;
import com.fenvolin.common.net.bean.UserDrawCount;
import com.fenvolin.common.net.bean.UserHasCoupon;
import com.fenvolin.common.net.bean.YJYZLoginRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonApi {

    /**
     * Posts a CommonAdRequest and gets a list of CommonAdModel back. CommonServices always asks
     * for page 1 with a limit of 1.
     */
    @POST("/app/common/v2/user/getCommonMsgList")
    Call<JalrodexResponseBody<List<CommonAdModel>>> getCommonBanner(@Body CommonAdRequest request);

    /**
     * Posts a bare CommonRequestBody, with no fields of its own, and gets a UserDrawCount back.
     */
    @POST("/app/v2/turntable/getCount")
    Call<JalrodexResponseBody<UserDrawCount>> getDrawCount(@Body CommonRequestBody commonRequestBody);

    /**
     * Shared by two CommonServices methods that differ only in the businessType they put in the
     * ScoreTaskRequest: 3 from sendRecharge and 15 from sendScore.
     */
    @POST("/app/v2/scoreTask/score/declare")
    Call<JalrodexResponseBody<Boolean>> sendScore(@Body ScoreTaskRequest scoreTaskRequest);

    @POST("/app/v2/coupon/isThirdCoupon")
    Call<JalrodexResponseBody<UserHasCoupon>> hasThirdCoupon(@Body CommonRequestBody commonRequestBody);

    /**
     * Login payload comes back as LoginInfo. The body is built by CommonServices.YJYZLogin from
     * the token, operatorToken and operatorType strings.
     */
    @POST("/app/common/v2/ext/oneClick/login")
    Call<JalrodexResponseBody<LoginInfo>> YJYZLogin(@Body YJYZLoginRequest yjyzLoginRequest);
}
