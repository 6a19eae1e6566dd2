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
import k.b.a.b.o_2
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every endpoint is a POST with a JSON body. Map parameters are passed through as the request
 * fields. Each call returns an o_2 of an ApiResponse, and both may be null.
 */
interface BusApi : ICommonApi {

    @POST("app/v2/bus/new/search")
    fun searchBus(@Body params: Map<String, Any?>): o_2<ApiResponse<SearchResponse?>?>;

    @POST("app/v2/bus/new/nearyBy")
    fun fetchNearbyStations(@Body params: Map<String, Any?>): o_2<ApiResponse<List<NorleVia?>?>?>

    @POST("app/v2/bus/new/station")
    fun fetchStationDetail(@Body params: Map<String, Any?>): o_2<ApiResponse<StationDetail?>?>

    @POST("app/v2/bus/new/line")
    fun fetchLineDetail(@Body params: Map<String, Any?>): o_2<ApiResponse<LineDetailResponse?>?>

    /**
     * This is the only endpoint that takes a typed request object instead of a map.
     */
    @POST("app/v2/bus/new/favorites")
    fun fetchFavoriteLines(@Body favoriteLinesRequest: FavoriteLinesRealTimeDataRequest?): o_2<ApiResponse<List<FavoriteLinesRealTimeData?>?>?>

    @POST("app/v2/bus/new/customDetailByCarNo")
    fun fetchCarByNo(@Body params: Map<String, Any?>): o_2<ApiResponse<SearchCarData?>?>


    @POST("app/v2/bus/oftenUseLocation/list")
    fun fetchCommonlyAddresses(@Body params: Map<String, Any?>): o_2<ApiResponse<List<CommonlyAddress?>?>?>
}
