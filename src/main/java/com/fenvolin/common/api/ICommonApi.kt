/*
 * Declares the Retrofit service for the app's shared endpoints, where each method maps one HTTP
 * request to a relative path and Retrofit builds the implementation from the annotations. All
 * calls except the avatar upload and the file download post a String-to-Any map as the request
 * body and yield an Observable of ApiResponse wrapping the typed result. The upload sends one
 * multipart part, and the download returns the raw streamed body. With Retrofit's RxJava adapter,
 * no request is sent until the returned Observable is subscribed to.
 */
package com.fenvolin.common.api

import com.fenvolin.common.model.BusTimeEntity
import com.fenvolin.common.model.CheckVersionResponse
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.model.LoginInfo
import com.fenvolin.common.model.RealUserInfo
import com.fenvolin.common.model.SelfOpenCardResponse
import com.fenvolin.common.model.UniappInfo
import com.fenvolin.common.network.ApiResponse

import io.reactivex.rxjava3.core.Observable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Keeps Kotlin from emitting Map<String, ? extends Object> for the body parameters, because
 * Retrofit rejects parameter types that contain wildcards.
 */
@JvmSuppressWildcards
interface ICommonApi{


    /**
     * Returns a mutable list of UniappInfo inside the ApiResponse wrapper, and the keys of params
     * are sent exactly as the caller puts them.
     */
    @POST("/app/v2/common/customConfig/list")
    fun getCustomConfig(@Body params:Map<String,Any>): Observable<ApiResponse<MutableList<UniappInfo>>>

    /**
     * Uses the v3 app path like the real-name calls below, while most other endpoints sit under
     * v2.
     */
    @POST("/api/v3/app/oneClick/login")
    fun yjyzLogin(@Body params:Map<String,Any>):Observable<ApiResponse<LoginInfo>>


    /**
     * 头像上传
     */
    @Multipart
    @POST("/user/uploadAvatar")
    fun uploadImage(@Part part: MultipartBody.Part): Observable<ApiResponse<String>>

    /**
     * Posts to the user message-list path but is read as a list of ConfigBlock.
     */
    @POST("/app/common/v2/user/getCommonMsgList")
    fun getListByModel(@Body params:Map<String,Any>):Observable<ApiResponse<MutableList<ConfigBlock>>>

    /**
     * 公交时刻表
     */
    @POST("/app/v2/bus/new/lineBusPlan")
    fun getBusTimeByModel(@Body params:Map<String,Any>):Observable<ApiResponse<BusTimeEntity>>


    /**
     * 自助卡开通
     */
    @POST("/app/v2/qrcode/user/selfOpenCard")
    fun selfOpenCard(@Body params:Map<String,Any>):Observable<ApiResponse<SelfOpenCardResponse>>

    /**
     * 检查更新
     */
    @POST("/app/common/v2/user/updateVersion")
    fun checkUpdateVersion(@Body params:Map<String,Any>):Observable<ApiResponse<CheckVersionResponse>>

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Observable<ResponseBody>
    /**积分上报*/
    @POST("/api/v2/scoreTask/score/declare")
    fun scoreDeclare(@Body params:Map<String,Any>):Observable<ApiResponse<Boolean>>

    /**
     * 绑定推送接口
     */
    @POST("/api/v2/push/bindUserToken")
    fun bindUserToken(@Body params:Map<String,Any>):Observable<ApiResponse<Boolean>>
    /**
     * 解绑推送接口
     */
    @POST("/api/v2/push/unbindUserToken")
    fun unbindUserToken(@Body params:Map<String,Any>):Observable<ApiResponse<Boolean>>

    @POST("/api/v3/app/user/realShow")
    fun realShow(@Body params:Map<String,Any>):Observable<ApiResponse<RealUserInfo>>

    @POST("/api/v3/app/user/realSave")
    fun realSave(@Body params:Map<String,Any>):Observable<ApiResponse<Boolean>>

    /**
     * Returns an untyped String-to-Any map, so callers must cast each value they read.
     */
    @POST("/api/v3/app/user/checkRealAndArea")
    fun checkRealAndArea(@Body params:Map<String,Any>):Observable<ApiResponse<Map<String, Any>>>
}
