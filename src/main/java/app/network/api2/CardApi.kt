/*
 * Declares Retrofit POST endpoints for QR-code user and card services, on top of those inherited
 * from ICommonApi. Each endpoint sends a map as the request body and returns an RxJava Observable
 * of ApiResponse wrapping the typed payload.
 */
package app.network.api2

import com.fenvolin.common.model.SelfOpenCardResponse
import com.fenvolin.code.model.TakeBusRecord
import com.fenvolin.common.api.ICommonApi
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.network.ApiResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface CardApi :ICommonApi{
    @POST("app/v2/qrcode/user/selfAuth")
    fun selfAuth(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<MutableMap<String, String>>>

    /**
     * 获取付款码订单记录
     */
    @POST("app/v2/qrcode/card/orderList")
    fun orderList(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<List<TakeBusRecord>>>

    @POST("app/v2/qrcode/user/selfOpenCard")
    fun selfOpenCard2(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<SelfOpenCardResponse>>

    @POST("app/common/v2/user/getCommonMsgList")
    fun getCommonMsgList(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse<List<ConfigBlock>>>
}
