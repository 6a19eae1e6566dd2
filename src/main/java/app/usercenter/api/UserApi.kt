/*
 * Declares the Retrofit endpoints for the user-center login, logout, captcha, profile and image
 * upload calls, each returning an RxJava Observable of ApiResponse. Map parameters are sent as the
 * request body, so the caller and the configured converter decide the field names.
 */
package app.usercenter.api

import com.fenvolin.common.api.ICommonApi
import com.fenvolin.common.model.LoginInfo
import com.fenvolin.common.network.ApiResponse
import com.fenvolin.usercenter.model.CaptchaImageData
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Paths starting with "/" resolve from the root of the base URL's host, while
 * "app/v2/qrcode/user/thridAuth" has no leading slash and resolves relative to the base URL path.
 * uploadImage2 sends a multipart form whose six parts the caller must build as MultipartBody.Part
 * values.
 */
interface UserApi : ICommonApi {
    /**
     * 发送短信验证码
     */
    @POST("/app/common/v2/ext/user/verificationCode/newV2")
    fun sendVerificationCode(@Body params: MutableMap<String, Any>):
            Observable<ApiResponse<String?>>


    /**
     * 校验登录码
     */
    @POST("/app/common/v2/ext/user/login/new")
    fun login(@Body params: MutableMap<String, Any>):  Observable<ApiResponse<LoginInfo>>

    /**
     * 获取图形验证码
     */
    @GET("/app/common/v2/ext/captchaImage")
    fun getCaptchaImage( ):  Observable<ApiResponse<CaptchaImageData>>

    /**
     * 退出登录
     */
    @POST("/app/common/v2/ext/user/logout")
    fun logout(@Body params: MutableMap<String, Any>):  Observable<ApiResponse<Boolean>>

    /**
     * 三方登陆
     */
    @POST("app/v2/qrcode/user/thridAuth")
    fun thirdPartyLogin(@Body params: MutableMap<String, Any>):  Observable<ApiResponse<LoginInfo>>


    /**
     * 修改用户资料
     */
    @POST("/app/common/v2/user/modifyUserInfo")
    fun modifyUserInfo(@Body params: MutableMap<String, Any>):  Observable<ApiResponse<Boolean>>

    /**
     * 上传图片
     */
    @Multipart
    @POST("/app/common/v2/image/upload")
    fun uploadImage2 (
        @Part loginAccountId: MultipartBody.Part,
        @Part loginName: MultipartBody.Part,
        @Part jalrodexAppId: MultipartBody.Part,
        @Part nikeName: MultipartBody.Part,
        @Part versionCode: MultipartBody.Part,
        @Part file: MultipartBody.Part
    ):  Observable<ApiResponse<String>>

}
