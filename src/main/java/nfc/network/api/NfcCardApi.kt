/*
 * Declares Retrofit POST endpoints for bus card recharge, refund, closing and order queries. Each
 * takes a nullable-valued map as the request body and returns an RxJava Observable. Paths under
 * buscard/ answer with XmApiResponse wrapping a list, while the app/v2/buscard/ paths answer with
 * ApiResponse holding a single value, so callers unwrap the two differently.
 */
package nfc.network.api

import com.fenvolin.common.network.ApiResponse
import com.fenvolin.common.network.XmApiResponse
import com.fenvolin.nfc.model.response.CardLoadSubmitInfo
import com.fenvolin.nfc.model.response.CardRechargeInfo
import com.fenvolin.nfc.model.response.CardRechargeInfoListResp
import com.fenvolin.nfc.model.response.CardRechargeResultInfo
import com.fenvolin.nfc.model.response.CardRefundInfo
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface NfcCardApi {

    /**
     * Any? in the map lets entries with null values reach the body, and how they are written
     * depends on the Retrofit converter.
     */
    @POST("buscard/rechargeInfoList")
    fun getRechargeInfoList(@Body param: Map<String, @JvmSuppressWildcards Any?>):Observable<XmApiResponse<List<CardRechargeInfoListResp>>>

    @POST("buscard/close")
    fun closeCard(@Body param: Map<String, @JvmSuppressWildcards Any?>):Observable<XmApiResponse<List<CardRefundInfo>>>

    @POST("buscard/recharge")
    fun rechargeCard(@Body param: Map<String, @JvmSuppressWildcards Any?>):Observable<XmApiResponse<List<CardRechargeResultInfo>>>

    @POST("buscard/orderQuery")
    fun queryOrder(@Body param: Map<String, @JvmSuppressWildcards Any?>):Observable<XmApiResponse<List<CardRechargeInfo>>>

    @POST("app/v2/buscard/loadConfirm")
    fun confirmLoad(@Body param: Map<String, @JvmSuppressWildcards Any?>):Observable<ApiResponse<String>>

    /**
     * Returns the same CardRechargeResultInfo list type as rechargeCard.
     */
    @POST("buscard/payAgain")
    fun payAgain(@Body param: Map<String, @JvmSuppressWildcards Any?>):Observable<XmApiResponse<List<CardRechargeResultInfo>>>

    @POST("buscard/refund")
    fun refundCard(@Body param: Map<String, @JvmSuppressWildcards Any?>):Observable<XmApiResponse<List<CardRefundInfo>>>

    @POST("app/v2/buscard/queryAuthTerminalId")
    fun queryAuthTerminalId(@Body param: Map<String, @JvmSuppressWildcards Any?>):Observable<ApiResponse<String>>

    @POST("app/v2/buscard/loadSubmit")
    fun submitLoad(@Body param: Map<String, @JvmSuppressWildcards Any?>):Observable<ApiResponse<CardLoadSubmitInfo>>

}
