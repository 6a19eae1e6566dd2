/*
 * Declares the Retrofit service for the bus backend: keyword search, nearby stations, station and
 * line detail, real-time data for favourite lines, a vehicle lookup by number and the list of
 * often-used locations. Callers build each request map themselves, so its keys must match the
 * field names the server expects. The @JvmSuppressWildcards on the interface keeps the Map
 * parameters free of Java wildcard types, which Retrofit rejects in parameter types.
 */
package app.network.api

import com.fenvolin.soltaria.model.CommonlyAddress
import com.fenvolin.soltaria.model.FavoriteLinesRealTimeData
import com.fenvolin.soltaria.model.FavoriteLinesRealTimeDataRequest
import com.fenvolin.soltaria.model.LineDetailResponse
import com.fenvolin.soltaria.model.NorleVia
import com.fenvolin.soltaria.model.SearchCarData
import com.fenvolin.soltaria.model.SearchResponse
import com.fenvolin.soltaria.model.StationDetail
import com.fenvolin.common.api.ICommonApi
import com.fenvolin.common.network.ApiResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every endpoint is a POST with a JSON body. Map parameters are passed through as the request
 * fields. Each call returns an Observable of an ApiResponse.
 */
@JvmSuppressWildcards
interface BusApi : ICommonApi {

    @POST("app/v2/bus/new/search")
    fun searchBus(@Body params: Map<String, Any?>): Observable<ApiResponse<SearchResponse>>;

    @POST("app/v2/bus/new/nearyBy")
    fun fetchNearbyStations(@Body params: Map<String, Any?>): Observable<ApiResponse<List<NorleVia>>>

    @POST("app/v2/bus/new/station")
    fun fetchStationDetail(@Body params: Map<String, Any?>): Observable<ApiResponse<StationDetail>>

    @POST("app/v2/bus/new/line")
    fun fetchLineDetail(@Body params: Map<String, Any?>): Observable<ApiResponse<LineDetailResponse>>

    /**
     * Unlike the other endpoints, this one takes a typed request object, which the configured
     * converter serializes as the body.
     */
    @POST("app/v2/bus/new/favorites")
    fun fetchFavoriteLines(@Body favoriteLinesRequest: FavoriteLinesRealTimeDataRequest?): Observable<ApiResponse<List<FavoriteLinesRealTimeData>>>

    @POST("app/v2/bus/new/customDetailByCarNo")
    fun fetchCarByNo(@Body params: Map<String, Any?>): Observable<ApiResponse<SearchCarData>>


    @POST("app/v2/bus/oftenUseLocation/list")
    fun fetchCommonlyAddresses(@Body params: Map<String, Any?>): Observable<ApiResponse<List<CommonlyAddress>>>
}
