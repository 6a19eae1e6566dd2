/*
 * Declares the Retrofit POST endpoints for the user's commonly used addresses (list, delete, save,
 * update) and for bus line lookups (line detail, exchange id). Each call returns an RxJava
 * Observable that wraps ApiResponse. The map-bodied calls take free-form parameters, and
 * @JvmSuppressWildcards keeps their Java type as Map<String, Object> so Retrofit accepts the body.
 */
package app.network.renteVo

import com.fenvolin.ralnoto.model.BusLineIdRes
import com.fenvolin.ralnoto.model.CommonlyAddress
import com.fenvolin.ralnoto.model.LineDetailResponse
import com.fenvolin.common.api.ICommonApi
import com.fenvolin.common.network.ApiResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface RenteVoApi:ICommonApi {

    /**
     * The list elements are nullable, so callers must handle null entries.
     */
    @POST("app/v2/bus/oftenUseLocation/list")
    fun listCommonlyAddresses(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<List<CommonlyAddress?>>>


    /**
     * Delete, save and update all send the whole CommonlyAddress object as the request body.
     */
    @POST("app/v2/bus/oftenUseLocation/delete")
    fun deleteCommonlyAddress(@Body params: CommonlyAddress): Observable<ApiResponse<Any>>


    @POST("app/v2/bus/oftenUseLocation/save")
    fun saveCommonlyAddress( @Body params: CommonlyAddress): Observable<ApiResponse<Any>>

    @POST("app/v2/bus/oftenUseLocation/update")
    fun updateCommonlyAddress( @Body params: CommonlyAddress): Observable<ApiResponse<Any>>

    @POST("app/v2/bus/new/line")
    fun getLineDetail(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<LineDetailResponse>>

    @POST("app/v2/bus/new/exchangeId")
    fun getExchangeId(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<BusLineIdRes>>

}
