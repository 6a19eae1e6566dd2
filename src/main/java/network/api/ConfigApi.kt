/*
 * Retrofit endpoints, each a POST with a map body that returns an RxJava Observable of the wrapped
 * response. JvmSuppressWildcards keeps Map<String, Any> from becoming a wildcard type, which
 * Retrofit does not accept as a parameter type.
 */
package network.api

import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.model.HomeConfigResponse
import com.fenvolin.common.model.UniappInfo
import com.fenvolin.common.network.ApiResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Home page configuration: the home blocks, the mini program list, notices, news and ads.
 */
@JvmSuppressWildcards
interface ConfigApi {

    @POST("/app/v2/common/customConfig/list")
    fun getCustomConfig(@Body params: Map<String, Any>): Observable<ApiResponse<List<UniappInfo>>>

    @POST("/app/v2/common/home/load")
    fun homeConfigData(@Body params: Map<String, Any>): Observable<ApiResponse<HomeConfigResponse>>

    @POST("/app/common/v2/user/getMessageList")
    fun getMessageList(@Body params: Map<String, Any>): Observable<ApiResponse<List<ConfigBlock>>>

    /**
     * newsList and getOpenAdInfo post to the same path, so only the body the caller sends tells
     * them apart.
     */
    @POST("/app/common/v2/user/getCommonMsgList")
    fun newsList(@Body params: Map<String, Any>): Observable<ApiResponse<List<ConfigBlock>>>

    @POST("/app/common/v2/user/getCommonMsgList")
    fun getOpenAdInfo(@Body params: Map<String, Any>): Observable<ApiResponse<List<ConfigBlock>>>
}
