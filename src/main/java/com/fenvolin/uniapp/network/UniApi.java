package com.fenvolin.uniapp.network;

import com.fenvolin.common.model.UniappInfo;
import com.fenvolin.common.net.JalrodexResponseBody;
import com.fenvolin.common.net.bean.CommonRequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The uni-app endpoints of the older network layer. */
public interface UniApi {
    /** The mini programs the app may open, with their versions. */
    @POST("/app/v2/common/customConfig/list")
    Call<JalrodexResponseBody<List<UniappInfo>>> getCustomConfig(@Body CommonRequestBody request);
}
