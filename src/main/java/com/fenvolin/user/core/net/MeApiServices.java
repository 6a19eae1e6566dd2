/*
 * Retrofit interface for the user-module HTTP endpoints. Every method is a POST whose body is a
 * request bean and whose reply is wrapped in JalrodexResponseBody. Retrofit turns each method into
 * a Call that does nothing until execute or enqueue runs it. A Call runs only once, so a retry
 * needs clone. Methods taking an @Url argument have no fixed path, and the caller supplies the
 * endpoint.
 */
package com.fenvolin.user.core.net;

import com.fenvolin.common.net.JalrodexResponseBody;
import com.fenvolin.common.net.bean.CommonMsgModel;
import com.fenvolin.common.net.bean.CommonRequestBody;
import com.fenvolin.common.net.bean.GetAdResponse;
import com.fenvolin.common.net.bean.LoginInfo;
import com.fenvolin.common.net.bean.MsgDetail;
import com.fenvolin.common.net.bean.ThirdPartyUserWrap;
import com.fenvolin.common.net.bean.JalrodexConfigResponse;
import com.fenvolin.user.core.net.bean.request.BindUserTokenRequest;
import com.fenvolin.user.core.net.bean.request.CheckUserRegisterRequestBody;
import com.fenvolin.user.core.net.bean.request.CheckVersionRequestBody;
import com.fenvolin.user.core.net.bean.request.CommResourcesRequestBody;
import com.fenvolin.user.core.net.bean.request.CommonMsgModelReq;
import com.fenvolin.user.core.net.bean.request.DynamicModelRequestBody;
import com.fenvolin.user.core.net.bean.request.GetMessageCountRequestBody;
import com.fenvolin.user.core.net.bean.request.GetMessageListRequestBody;
import com.fenvolin.user.core.net.bean.request.GetVerificationCodeRequestBody;
import com.fenvolin.user.core.net.bean.request.LoginRequestBody;
import com.fenvolin.user.core.net.bean.request.OftenUseLocationDeleteRequestBody;
import com.fenvolin.user.core.net.bean.request.OftenUseLocationSaveRequestBody;
import com.fenvolin.user.core.net.bean.request.OftenUseLocationUpdateRequestBody;
import com.fenvolin.user.core.net.bean.request.QueryBindListRequestBody;
import com.fenvolin.user.core.net.bean.request.RegisterRequestBody;
import com.fenvolin.user.core.net.bean.request.ResetPwdRequestBody;
import com.fenvolin.user.core.net.bean.request.UnRegisterRequestBody;
import com.fenvolin.user.core.net.bean.request.UnbindAlipayUserRequestBody;
import com.fenvolin.user.core.net.bean.request.UpdateUserInfoRequestBody;
import com.fenvolin.common.model.CheckVersionResponse;
import com.fenvolin.user.core.net.bean.response.DynamicModelResponse;
import com.fenvolin.user.core.net.bean.response.HomeResponseBody;
import com.fenvolin.user.core.net.bean.response.LoginAndRegisterResponse;
import com.fenvolin.user.core.net.bean.response.OftenUseLocationItem;
import com.fenvolin.user.core.net.bean.response.SignState;
import com.fenvolin.user.core.net.bean.response.SignStateInfo;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Relative paths such as "user/register" resolve under the base URL's path, while paths starting
 * with "/" resolve from the host root and drop any base path, so the two styles here can land
 * under different prefixes.
 */
public interface MeApiServices {


    /**
     * Same prefix as the literal paths of bindUserToken and unbindUserToken, but those annotations
     * spell the path out in full, so changing this constant alone does not move them.
     */
    String PUSH_PATH = "/app/v2/push/";


    /**
     * 获取资源接口
     */
    @POST
    Call<JalrodexResponseBody<HomeResponseBody>> getHomeResources(@Body CommResourcesRequestBody body, @Url String url);

    /**
     * 获取启动页数据
     */
    @POST("user/findAdInfo")
    Call<JalrodexResponseBody<GetAdResponse>> findAdInfo(@Body CommonRequestBody reqBody);


    /**
     * 第三方登录绑定关系查询
     */
    @POST
    Call<JalrodexResponseBody<List<ThirdPartyUserWrap>>> queryBindList(@Body QueryBindListRequestBody reqBody, @Url String url);


    /**
     * 获取配置文件
     */
    @POST("config")
    Call<JalrodexResponseBody<JalrodexConfigResponse>> getAppConfig(@Body CommonRequestBody body);


    /**
     * 获取验证码
     */
    @POST("ext/user/verificationCode/new")
    Call<JalrodexResponseBody<String>> getVerificationCode(@Body GetVerificationCodeRequestBody body);


    /**
     * Posts a LoginRequestBody to a relative path, so it resolves under the base URL; the reply
     * payload is a LoginInfo.
     */
    @POST("ext/user/login/new")
    Call<JalrodexResponseBody<LoginInfo>> login(@Body LoginRequestBody body);

    @Multipart
    @POST("image/upload")
    Call<JalrodexResponseBody<String>> updateHeadIcon(@Part MultipartBody.Part file, @Part MultipartBody.Part fileId, @Part MultipartBody.Part filePicId, @Part MultipartBody.Part accountType, @Part MultipartBody.Part acount, @Part MultipartBody.Part captcha);

    /**
     * The payload is a boxed Integer, so unboxing it without a null check throws if the wrapper
     * carries none.
     */
    @POST("user/getMessageCount")
    Call<JalrodexResponseBody<Integer>> getMessageCount(@Body GetMessageCountRequestBody params);

    /**
     * 注册
     */
    @POST("user/register")
    Call<JalrodexResponseBody<LoginAndRegisterResponse>> register(@Body RegisterRequestBody body);

    /**
     * 获取消息列表
     */
    @POST("user/getMessageList")
    Call<JalrodexResponseBody<List<MsgDetail>>> getMessageList(@Body GetMessageListRequestBody body);

    /**
     * 重置密码
     */
    @POST("user/modifyPassword")
    Call<JalrodexResponseBody<String>> resetPwd(@Body ResetPwdRequestBody body);

    /**
     * 检查是否注册
     */
    @POST("user/check")
    Call<JalrodexResponseBody<Boolean>> checkPhoneRegistered(@Body CheckUserRegisterRequestBody body);

    /**
     * Like queryBindList, the endpoint comes from the caller's url argument; the body carries a
     * channelType held as a String.
     */
    @POST
    Call<JalrodexResponseBody<Boolean>> unbindThridUser(@Body UnbindAlipayUserRequestBody body, @Url String url);

    /**
     * The leading slash makes this resolve from the host root, not under the base URL's path like
     * the relative user/ endpoints.
     */
    @POST("/app/common/v2/user/getModuleList")
    Call<JalrodexResponseBody<List<DynamicModelResponse>>> getDynamicMenu(@Body DynamicModelRequestBody body);

    /**
     * Literal path equal to PUSH_PATH followed by bindUserToken; the body is a
     * BindUserTokenRequest.
     */
    @POST("/app/v2/push/bindUserToken")
    Call<JalrodexResponseBody<Boolean>> bindUserToken(@Body BindUserTokenRequest requestBody);

    @POST("/app/v2/push/unbindUserToken")
    Call<JalrodexResponseBody<Boolean>> unbindUserToken(@Body CommonRequestBody request);


    /**
     * Raw JalrodexResponseBody with no type argument, so the payload is untyped.
     */
    @POST("user/modifyUserInfo")
    Call<JalrodexResponseBody> updateUserInfo(@Body UpdateUserInfoRequestBody body);

    /**
     * UnRegisterRequestBody adds no fields, so only the inherited common fields are sent; the path
     * resolves from the host root.
     */
    @POST("/app/common/v2/ext/user/logout")
    Call<JalrodexResponseBody<Boolean>> unRegister(@Body UnRegisterRequestBody body);


    /**
     * CommonMsgModelReq adds a single code field to the common body; the payload is a list of
     * CommonMsgModel.
     */
    @POST("/app/common/v2/user/getCommonMsgList")
    Call<JalrodexResponseBody<List<CommonMsgModel>>> getLauncherCommonMsgList(@Body CommonMsgModelReq req);


     /**
     * 版本检测
     */
    @POST("user/updateVersion")
    Call<JalrodexResponseBody<CheckVersionResponse>> checkVersicon(@Body CheckVersionRequestBody body);

    /**
     * Shares the host-root /app/v2/scoreTask prefix with sign below, and both send only a plain
     * CommonRequestBody.
     */
    @POST("/app/v2/scoreTask/week/signInList")
    Call<JalrodexResponseBody<SignStateInfo>> getWeekSignStatus(@Body CommonRequestBody body);


    /**
     * 签到
     */
    @POST("/app/v2/scoreTask/signIn")
    Call<JalrodexResponseBody<SignState>> sign(@Body CommonRequestBody body);

    /**
     * get location history
     */
    @POST("/app/v2/bus/oftenUseLocation/list")
    Call<JalrodexResponseBody<List<OftenUseLocationItem>>> oftenUseLocationList(@Body CommonRequestBody body);
    /**
     * delete location history
     */
    @POST("/app/v2/bus/oftenUseLocation/delete")
    Call<JalrodexResponseBody<Object>> oftenUseLocationDelete(@Body OftenUseLocationDeleteRequestBody body);

    /**
     * add location history
     */
    @POST("/app/v2/bus/oftenUseLocation/save")
    Call<JalrodexResponseBody<Object>> oftenUseLocationAdd(@Body OftenUseLocationSaveRequestBody requestBody);

    /**
     * update location history
     */
    @POST("/app/v2/bus/oftenUseLocation/update")
    Call<JalrodexResponseBody<Object>> oftenUseLocationUpdate(@Body OftenUseLocationUpdateRequestBody requestBody);

}
