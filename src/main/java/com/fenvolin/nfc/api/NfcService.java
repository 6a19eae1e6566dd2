/*
 * Declares the Retrofit endpoints that the bus card NFC flow posts to: terminal authorization
 * lookup, recharge and pay retry, recharge list and order lookup, order close and refund, and card
 * load submit and confirm. Each method only builds a Call, and nothing is sent until the caller
 * executes or enqueues it. Each request object becomes the body through the converter the Retrofit
 * instance was built with. Paths are relative, so they resolve against that instance's base URL.
 */
package com.fenvolin.nfc.api;

import com.fenvolin.common.net.NfcZfmResponseBody;
import com.fenvolin.common.net.JalrodexResponseBody;
import com.fenvolin.common.net.bean.CommonRequestBody;
import com.fenvolin.nfc.model.request.CommonRequest;
import com.fenvolin.nfc.model.request.ZfmCommonRequest;
import com.fenvolin.nfc.model.response.CardLoadSubmitInfo;
import com.fenvolin.nfc.model.response.CardRechargeInfo;
import com.fenvolin.nfc.model.response.CardRechargeInfoListResp;
import com.fenvolin.nfc.model.response.CardRechargeResultInfo;
import com.fenvolin.nfc.model.response.CardRefundInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit API for bus card NFC operations. The app/v2 endpoints answer in JalrodexResponseBody. The
 * buscard/ endpoints take a ZfmCommonRequest and answer in NfcZfmResponseBody holding a list.
 */
public interface NfcService {

    /**
     * Takes the base CommonRequestBody, so any of its subclasses can be posted here, and the
     * answer payload is a single String.
     */
    @POST("app/v2/buscard/queryAuthTerminalId")
    Call<JalrodexResponseBody<String>> queryAuthTerminalId(@Body CommonRequestBody body);

    @POST("buscard/recharge")
    Call<NfcZfmResponseBody<List<CardRechargeResultInfo>>> recharge(@Body ZfmCommonRequest request);

    /**
     * Uses the same request and response shapes as recharge, so a retry result parses with the
     * same code.
     */
    @POST("buscard/payAgain")
    Call<NfcZfmResponseBody<List<CardRechargeResultInfo>>> payAgain(@Body ZfmCommonRequest request);


    @POST("buscard/rechargeInfoList")
    Call<NfcZfmResponseBody<List<CardRechargeInfoListResp>>> rechargeInfoList(@Body ZfmCommonRequest request);


    @POST("buscard/orderQuery")
    Call<NfcZfmResponseBody<List<CardRechargeInfo>>> orderQuery(@Body ZfmCommonRequest request);

    @POST("buscard/close")
    Call<NfcZfmResponseBody<List<CardRefundInfo>>> closeOrder(@Body ZfmCommonRequest request);

    @POST("buscard/refund")
    Call<NfcZfmResponseBody<List<CardRefundInfo>>> refund(@Body ZfmCommonRequest request);


    /**
     * loadSubmit and loadConfirm take CommonRequest rather than ZfmCommonRequest and use the
     * Jalrodex wrapper.
     */
    @POST("app/v2/buscard/loadSubmit")
    Call<JalrodexResponseBody<CardLoadSubmitInfo>> loadSubmit(@Body CommonRequest request);

    @POST("app/v2/buscard/loadConfirm")
    Call<JalrodexResponseBody<String>> loadConfirm(@Body CommonRequest request);


}
