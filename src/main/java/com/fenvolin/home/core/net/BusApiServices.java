/*
 * Retrofit interface for the bus backend, with each method mapped to one HTTP endpoint and every
 * response wrapped in JalrodexResponseBody. Relative paths resolve against the Retrofit base URL,
 * and @Body objects are serialized by that instance's converter. Most methods return a Call to
 * execute or enqueue. newDetailData and planTime return RxJava Observables, which need an RxJava
 * call adapter registered on the Retrofit instance. The last three methods have no path and take
 * their target URL at call time.
 */
package com.fenvolin.home.core.net;

import com.fenvolin.common.model.BusLineCollected;
import com.fenvolin.common.model.BusStop;
import com.fenvolin.common.model.NearbyStop;
import com.fenvolin.common.net.JalrodexResponseBody;
import com.fenvolin.home.core.net.bean.AreasRequestBody;
import com.fenvolin.home.core.net.bean.BusRealDataResopnse;
import com.fenvolin.home.core.net.bean.CommResourcesResponse;
import com.fenvolin.home.core.net.bean.DetailDataRequestBody;
import com.fenvolin.home.core.net.bean.ExchangeRealLineIdRequest;
import com.fenvolin.home.core.net.bean.ExchangeRealLineIdResponse;
import com.fenvolin.home.core.net.bean.FavoritesRequestBody;
import com.fenvolin.home.core.net.bean.LicenseRequestBean;
import com.fenvolin.home.core.net.bean.LineCrowdRequest;
import com.fenvolin.home.core.net.bean.LineCrowdResponse;
import com.fenvolin.home.core.net.bean.LineDetailResponse;
import com.fenvolin.home.core.net.bean.LineRequestBody;
import com.fenvolin.home.core.net.bean.MoreFunctionRequestBody;
import com.fenvolin.home.core.net.bean.NearbyRequestBody;
import com.fenvolin.home.core.net.bean.PlanTime;
import com.fenvolin.home.core.net.bean.PlanTimeRequest;
import com.fenvolin.home.core.net.bean.ScheduleResponse;
import com.fenvolin.home.core.net.bean.SearchRequestBody;
import com.fenvolin.home.core.net.bean.SearchResponse;
import com.fenvolin.home.core.net.bean.StationDetailResponse;
import com.fenvolin.home.core.net.bean.StationRequestBody;
import com.fenvolin.home.core.net.bean.ThirdUrlRequestBody;
import com.fenvolin.home.core.net.bean.ThirdUrlResponseBody;
import com.fenvolin.home.model.FuncationCommResponse;
import com.fenvolin.user.core.net.bean.request.CommResourcesRequestBody;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface BusApiServices {
    /**
     * The LineRequestBody is serialized as the POST body and the reply is parsed into
     * LineDetailResponse.
     */
    @POST("new/line")
    Call<JalrodexResponseBody<LineDetailResponse>> line(@Body LineRequestBody lineRequestBody);

    @POST("new/station")
    Call<JalrodexResponseBody<StationDetailResponse>> station(@Body StationRequestBody stationRequestBody);

    @POST("new/search")
    Call<JalrodexResponseBody<SearchResponse>> search(@Body SearchRequestBody searchRequestBody);

    @POST("new/nearyBy")
    Call<JalrodexResponseBody<List<NearbyStop>>> nearyBy(@Body NearbyRequestBody nearbyRequestBody);

    /**
     * Same endpoint as detailData, but as an Observable for reactive chains; the request is sent
     * only when the Observable is subscribed.
     */
    @POST("new/detailData")
    Observable<JalrodexResponseBody<BusRealDataResopnse>> newDetailData(@Body DetailDataRequestBody detailDataRequestBody);

    /**
     * Call form of new/detailData, for callers that use execute or enqueue.
     */
    @POST("new/detailData")
    Call<JalrodexResponseBody<BusRealDataResopnse>> detailData(@Body DetailDataRequestBody detailDataRequestBody);

    @POST("new/areas")
    Call<JalrodexResponseBody<List<BusStop>>> areas(@Body AreasRequestBody areasRequestBody);


    /**
     * lineId goes out as a query parameter, for example new/schedule?lineId=12; Retrofit leaves
     * the parameter out when lineId is null.
     */
    @GET("new/schedule")
    Call<JalrodexResponseBody<ScheduleResponse>> getSchedule(@Query("lineId") String lineId);

    /**
     * 获取收藏线路的实时数据
     */
    @POST("new/favorites")
    Call<JalrodexResponseBody<List<BusLineCollected>>> favorites(@Body FavoritesRequestBody favoritesRequestBody);

    @POST("new/exchangeId")
    Call<JalrodexResponseBody<ExchangeRealLineIdResponse>> exchangeRealLineId(@Body ExchangeRealLineIdRequest request);

    /**
     * Observable form, so the request runs on subscription like newDetailData.
     */
    @POST("new/lineDepartForecast")
    Observable<JalrodexResponseBody<PlanTime>> planTime(@Body PlanTimeRequest request);

    /**
     * 线路实时拥挤度
     */
    @POST("new/crowdness")
    Call<JalrodexResponseBody<LineCrowdResponse>> lineCrowdData(@Body LineCrowdRequest body);

    /**
     * The path has no new/ prefix, so it resolves directly under the base URL.
     */
    @POST("busPos")
    Call<JalrodexResponseBody<String>> licenseID(@Body LicenseRequestBean bean);

    @POST()
    Call<JalrodexResponseBody<List<FuncationCommResponse>>> getFuncationCommResources(@Body MoreFunctionRequestBody moreFunctionRequestBody,
                                                                                    @Url String url);

    /**
     * Follows the same per-call URL rule as getFuncationCommResources.
     */
    @POST()
    Call<JalrodexResponseBody<List<CommResourcesResponse>>> getCommResources(@Body CommResourcesRequestBody commResourcesRequestBody,
                                                                           @Url String url);

    /**
     * Follows the same per-call URL rule; the result is a single ThirdUrlResponseBody rather than
     * a list.
     */
    @POST()
    Call<JalrodexResponseBody<ThirdUrlResponseBody>> getThirdUrl(@Body ThirdUrlRequestBody body,
                                                               @Url String url);

}
