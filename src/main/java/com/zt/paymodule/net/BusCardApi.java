/*
 * One shared client for the ride card and ride record endpoints. getInstance builds it lazily
 * once, and its two Retrofit service proxies come from the base client's retrofit(). Each public
 * method builds a fresh request body and enqueues the call, so the listener gets the answer
 * asynchronously. Ride records go through PayApiServices; everything else goes through the nested
 * Services.
 */
package com.zt.paymodule.net;

import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.net.JalrodexResponseBody;
import com.fenvolin.common.net.bean.CommonRequestBody;
import com.zt.paymodule.model.TakeBusRecord;
import com.zt.paymodule.net.request.GetCardListRequestBody;
import com.zt.paymodule.net.request.GetCardOrdersRequestBody;
import com.zt.paymodule.net.request.RefundCardRequestBody;
import com.zt.paymodule.net.request.SelfAuthRequestBody;
import com.zt.paymodule.net.response.BusCard;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The ride cards' endpoints: the user's cards, the self card's account status and issuer
 * signature, the card's status, the real-name signature.
 */
public class BusCardApi extends BaseAppClient {
    private static BusCardApi instance;
    /**
     * Made in the field initializer, so both proxies exist as soon as getInstance first returns.
     */
    private final Services services = retrofit().create(Services.class);
    private final PayApiServices payServices = retrofit().create(PayApiServices.class);

    interface Services {
        @POST("card/list")
        Call<JalrodexResponseBody<List<BusCard>>> getCardList(@Body GetCardListRequestBody body);

        @POST("card/query")
        Call<JalrodexResponseBody<BusCard>> queryCard(@Body CommonRequestBody body);

        @POST("card/changeStatus")
        Call<JalrodexResponseBody<Object>> changeCardStatus(@Body RefundCardRequestBody body);

        @POST("user/accountStatus")
        Call<JalrodexResponseBody<String>> queryAccountStatus(@Body SelfAuthRequestBody body);

        @POST("user/selfAuth")
        Call<JalrodexResponseBody<Map<String, String>>> selfAuth(@Body SelfAuthRequestBody body);

        @POST("user/realNameSign")
        Call<JalrodexResponseBody<Map<String, String>>> realNameSign(@Body SelfAuthRequestBody body);
    }

    /**
     * synchronized, so two threads calling at once cannot build two clients.
     */
    public static synchronized BusCardApi getInstance() {
        if (instance == null) {
            instance = new BusCardApi();
        }
        return instance;
    }

    public void getCardList(JalrodexResponseListener<List<BusCard>> listener) {
        services.getCardList(new GetCardListRequestBody()).enqueue(listener);
    }

    public void queryCard(JalrodexResponseListener<BusCard> listener) {
        services.queryCard(new CommonRequestBody()).enqueue(listener);
    }

    /**
     * The status is sent as given; RefundCardRequestBody.DISABLE is the value that stops the card.
     */
    public void changeCardStatus(int status, JalrodexResponseListener<Object> listener) {
        services.changeCardStatus(new RefundCardRequestBody(status)).enqueue(listener);
    }

    /** The account status of the user's self card ("1" stored value, "2" pay afterwards). */
    public void queryAccountStatus(String userId, JalrodexResponseListener<String> listener) {
        // Sends no body. The userId is sent as given, and a null one becomes the logged-in user's
        // id.
        services.queryAccountStatus(new SelfAuthRequestBody(userId, null)).enqueue(listener);
    }

    /** Has the card issuer sign the body the ride-code SDK built; the answer's "sign" is the signature. */
    public void selfAuth(String signBodyData, JalrodexResponseListener<Map<String, String>> listener) {
        services.selfAuth(new SelfAuthRequestBody(null, signBodyData)).enqueue(listener);
    }

    /** A page of the user's rides, of the month yyyyMM (all months when null). */
    public void queryTakeBusRecords(Integer pageNum, String yearMonth, JalrodexResponseListener<List<TakeBusRecord>> listener) {
        // Inserts a dash after the year, so yyyyMM becomes yyyy-MM. The value needs at least four
        // characters, or substring throws StringIndexOutOfBoundsException.
        String month = yearMonth == null ? null : yearMonth.substring(0, 4) + "-" + yearMonth.substring(4);
        payServices.getOrders(new GetCardOrdersRequestBody(pageNum, month)).enqueue(listener);
    }

    public void realNameSign(String signBodyData, JalrodexResponseListener<Map<String, String>> listener) {
        // As with selfAuth, only the body is given, so the logged-in user's id goes with it.
        services.realNameSign(new SelfAuthRequestBody(null, signBodyData)).enqueue(listener);
    }

    @Override
    public String cacheFileName() {
        return "pay_jalrodex_cache";
    }

    @Override
    public String hostUrl() {
        return "http://bus-api.example:8081/app/v2/qrcode/";
    }
}
