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
import retrofit2.t.a_2;
import retrofit2.t.o;

public interface CommonApi {

    @o("/app/common/v2/user/getCommonMsgList")
    Call<JalrodexResponseBody<List<CommonAdModel>>> getCommonBanner(@a_2 CommonAdRequest request);

    @o("/app/v2/turntable/getCount")
    Call<JalrodexResponseBody<UserDrawCount>> getDrawCount(@a_2 CommonRequestBody commonRequestBody);

    @o("/app/v2/scoreTask/score/declare")
    Call<JalrodexResponseBody<Boolean>> sendScore(@a_2 ScoreTaskRequest scoreTaskRequest);

    @o("/app/v2/coupon/isThirdCoupon")
    Call<JalrodexResponseBody<UserHasCoupon>> hasThirdCoupon(@a_2 CommonRequestBody commonRequestBody);

    @o("/app/common/v2/ext/oneClick/login")
    Call<JalrodexResponseBody<LoginInfo>> YJYZLogin(@a_2 YJYZLoginRequest yjyzLoginRequest);
}
