/*
 * Retrofit interface for the pay module's HTTP calls. Each method sends its request object as a
 * POST body and returns a Call that wraps a JalrodexResponseBody with the typed result. The Call
 * does nothing until it is executed or enqueued. The fixed paths resolve against the Retrofit base
 * URL, while the last three methods take their full address at call time through @Url.
 */
package com.zt.paymodule.net;

import com.zt.paymodule.model.TakeBusRecord;
import com.zt.paymodule.net.request.AliipayInsideSignParamsRequestBody;
import com.zt.paymodule.net.request.ForceThridUserBindRequestBody;
import com.zt.paymodule.net.request.GetCardListRequestBody;
import com.zt.paymodule.net.request.GetCardOrdersRequestBody;
import com.zt.paymodule.net.request.GoldSyncOpenCardRequest;
import com.zt.paymodule.net.request.GoldSyncRealNameRequest;
import com.zt.paymodule.net.request.GoldSyncRegistrationRequest;
import com.zt.paymodule.net.request.RefundCardRequestBody;
import com.zt.paymodule.net.request.SelfAuthRequestBody;
import com.zt.paymodule.net.request.SelfOpenCardRequestBody;
import com.zt.paymodule.net.request.ThirdAuthRequestBody;
import com.zt.paymodule.net.response.BusCard;
import com.zt.paymodule.net.response.GoldSynRegistrationResponse;
import com.zt.paymodule.net.response.GoldSyncOpenCardResponse;
import com.zt.paymodule.net.response.SelfAuthResponse;
import com.zt.paymodule.net.response.SelfOpenCardResponse;
import com.zt.paymodule.net.response.ThirdAuthResponse;
import com.fenvolin.common.net.JalrodexResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PayApiServices {

    @POST("user/thridAuth")
    Call<JalrodexResponseBody<ThirdAuthResponse>> thirdAuth(@Body ThirdAuthRequestBody body);

    @POST("user/selfAuth")
    Call<JalrodexResponseBody<SelfAuthResponse>> selfAuth(@Body SelfAuthRequestBody body);

    @POST("user/selfOpenCard")
    Call<JalrodexResponseBody<SelfOpenCardResponse>> selfOpenCard(@Body SelfOpenCardRequestBody body);

    /**
     * The data part is the list of ride records for the card.
     */
    @POST("card/orderList")
    Call<JalrodexResponseBody<List<TakeBusRecord>>> getOrders(@Body GetCardOrdersRequestBody body);

    /**
     * The result is a single string returned by the server.
     */
    @POST("alipayInside/sign/params")
    Call<JalrodexResponseBody<String>> alipayInsideSignParams(@Body AliipayInsideSignParamsRequestBody body);

    @POST("card/list")
    Call<JalrodexResponseBody<List<BusCard>>> getCardList(@Body GetCardListRequestBody body);

    @POST("gold/card/open")
    Call<JalrodexResponseBody<GoldSyncOpenCardResponse>> syncOpenCard(@Body GoldSyncOpenCardRequest body);

    /**
     * Uses the raw JalrodexResponseBody, so the data part has no declared type.
     */
    @POST("user/refundCard")
    Call<JalrodexResponseBody> refundCard(@Body RefundCardRequestBody body);

    /**
     * Takes the same request and response types as selfAuth, but posts to a different path.
     */
    @POST("user/goldAuth")
    Call<JalrodexResponseBody<SelfAuthResponse>> goldAuth(@Body SelfAuthRequestBody body);

    @POST
    Call<JalrodexResponseBody<GoldSynRegistrationResponse>> syncRegistration(@Body GoldSyncRegistrationRequest body, @Url String url);

    /**
     * The result data is a Boolean.
     */
    @POST
    Call<JalrodexResponseBody<Boolean>> syncRealName(@Body GoldSyncRealNameRequest body, @Url String url);

    /**
     * Like the two calls above, the address comes from the url argument rather than a fixed path.
     */
    @POST
    Call<JalrodexResponseBody<ThirdAuthResponse>> foreBindAlipayUser(
            @Body ForceThridUserBindRequestBody body, @Url String url);
}
