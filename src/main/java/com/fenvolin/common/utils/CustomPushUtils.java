/*
 * Keeps push-notification state in SpUtil preferences, picks a vendor channel from the device ROM,
 * and reports tokens to the server through ICommonApi. getPushChannel and getThirdPushToken both
 * branch on RomUtil.getName(), and the vendor tokens they read are the ones the matching setters
 * stored. uploadTokenNoLogin and uploadTokenWithLogin both funnel into uploadToken, which posts
 * the tokens together with the common request parameters. The pre-login path posts only until a
 * response arrives; after that, a stored flag suppresses further pre-login uploads. Apart from
 * that flag, every network result is discarded.
 */
package com.fenvolin.common.utils;

import com.fenvolin.common.api.ICommonApi;
import com.fenvolin.common.base.BaseApp;
import com.fenvolin.common.base.BaseRequestParam;
import com.fenvolin.common.network.ApiClient;
import com.fenvolin.common.network.ApiResponse;
import com.fenvolin.common.network.NetworkScheduler;

import androidx.collection.ArrayMap;

import java.util.Map;

import io.reactivex.rxjava3.observers.DisposableObserver;

public class CustomPushUtils {
    private static final String TAG="CustomPushUtils";
    //华为
    public static final String PUSH_CHANNEL_HUAWEI = "4";
    //OPPO
    public static final String PUSH_CHANNEL_OPPO = "6";
    //VIVO
    public static final String PUSH_CHANNEL_VIVO = "5";
    //小米
    public static final String PUSH_CHANNEL_XIAOMI = "3";
    //魅族
    public static final String PUSH_CHANNEL_MEIZU = "7";
    //极光
    public static final String PUSH_CHANNEL_JIGUANG = "1";
    //MPAAS
    public static final String PUSH_CHANNEL_MPAAS = "2";
    /**
     * Preference keys for the stored flags and tokens. Each getter reads its key with a default of
     * false or the empty string, so an unset value cannot be told apart from a stored empty one.
     */
    private static final String SP_KEY_SUPPORT_CUSTOM_PUSH = "sp_key_support_custom_push";
    private static final String SP_KEY_PUSH_TOKEN_BINDED_TO_DEVICE = "sp_key_push_token_binded_to_device";
    private static final String SP_KEY_THIRD_MI_PUSH_TOKEN = "sp_key_third_mi_push_token";
    private static final String SP_KEY_THIRD_HUAWEI_PUSH_TOKEN = "sp_key_third_huawei_push_token";
    private static final String SP_KEY_USERCENTER_JPUSH_TOKEN = "sp_key_usercenter_jpush_token";
    private static final String SP_KEY_THIRD_MEIZU_PUSH_TOKEN = "sp_key_third_meizu_push_token";

    /**
     * Set only from uploadToken's onNext when bindDeviceOnly is true; it gates uploadTokenNoLogin.
     */
    private static boolean asPushTokenBindedToDevice(){
        return SpUtil.INSTANCE.getBoolean(SP_KEY_PUSH_TOKEN_BINDED_TO_DEVICE,false);
    }

    public static String getHwPushToken(){
        return SpUtil.INSTANCE.getString(SP_KEY_THIRD_HUAWEI_PUSH_TOKEN,"");
    };
    public static String getJPushToken(){
        return BaseApp.Companion.getBaseApp()==null? "":"";
    };

    public static String getMzPushToken(){
        return SpUtil.INSTANCE.getString(SP_KEY_THIRD_MEIZU_PUSH_TOKEN,"");
    };

    /**
     * Maps the ROM name to a channel code by exact match, e.g. "EMUI" gives PUSH_CHANNEL_HUAWEI
     * ("4"). Any other name, including null, gives the empty string. The JIGUANG and MPAAS codes
     * are never produced here.
     */
    public static String getPushChannel() {
        String name = RomUtil.getName();
        String pushChannel = "";
        if ("MIUI".equals(name)) {
            pushChannel = PUSH_CHANNEL_XIAOMI;
        } else if ("FLYME".equals(name)) {
            pushChannel = PUSH_CHANNEL_MEIZU;
        } else if ("EMUI".equals(name)) {
            pushChannel = PUSH_CHANNEL_HUAWEI;
        } else if ("OPPO".equals(name)) {
            pushChannel = PUSH_CHANNEL_OPPO;
        } else if ("VIVO".equals(name)) {
            pushChannel = PUSH_CHANNEL_VIVO;
        }
        return pushChannel;
    }

    /**
     * 获取sp保存的usercenter返回的jpush token值
     */
    public static String getSPUserCenterJPushToken() {
        return SpUtil.INSTANCE.getString(SP_KEY_USERCENTER_JPUSH_TOKEN, "");
    }

    /**
     * Returns a stored vendor token only for MIUI, FLYME and EMUI. OPPO and VIVO devices get a
     * channel code from getPushChannel but an empty token here, as does any other ROM.
     */
    public static String getThirdPushToken(){
        String name = RomUtil.getName();
        String thirdPushToken = "";
        if ("MIUI".equals(name)) {
            thirdPushToken = getXmPushToken();
        } else if ("FLYME".equals(name)) {
            thirdPushToken = getMzPushToken();
        } else if ("EMUI".equals(name)) {
            thirdPushToken = getHwPushToken();
        }
        return thirdPushToken;
    }

    public static String getXmPushToken(){
        return SpUtil.INSTANCE.getString(SP_KEY_THIRD_MI_PUSH_TOKEN,"");
    };
    public static boolean isSupportedCustomPush() {
        return SpUtil.INSTANCE.getBoolean(SP_KEY_SUPPORT_CUSTOM_PUSH,false);
    }

    public static void setHwPushToken(String pushToken){
          SpUtil.INSTANCE.put(SP_KEY_THIRD_HUAWEI_PUSH_TOKEN,pushToken);
    };
    public static void setMzPushToken(String pushToken){
          SpUtil.INSTANCE.put(SP_KEY_THIRD_MEIZU_PUSH_TOKEN,pushToken);
    };

    private static void setPushTokenBindedToDevice(boolean b){
         SpUtil.INSTANCE.put(SP_KEY_PUSH_TOKEN_BINDED_TO_DEVICE,b);
    }

    public static void setSPUserCenterJPushToken(String token) {
        SpUtil.INSTANCE.put(SP_KEY_USERCENTER_JPUSH_TOKEN,token);
    }

    public static void setSupportedCustomPush(boolean b) {
        SpUtil.INSTANCE.put(SP_KEY_SUPPORT_CUSTOM_PUSH, b);
    }

    public static void setXmPushToken(String  pushToken){
          SpUtil.INSTANCE.put(SP_KEY_THIRD_MI_PUSH_TOKEN,pushToken);
    };

    /**
     * Sends just the common parameters from BaseRequestParam, with no token fields; the response
     * and any error are ignored.
     */
    public static void unbindUserToken() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        Map<String, Object> map = new BaseRequestParam().addCommonParamWithMap(params);
        ICommonApi commonApiService = ApiClient.Companion.getInstance().createRetrofit(ICommonApi.class);
        commonApiService.unbindUserToken(map)
                .compose(NetworkScheduler.INSTANCE.compose())
                .subscribe(new DisposableObserver<ApiResponse<Boolean>>() {
                    @Override
                    public void onNext(ApiResponse<Boolean> basicResponseApiResponse) {
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the request from the three tokens plus the common parameters and subscribes through
     * NetworkScheduler's transformer. bindDeviceOnly marks the pre-login path, and only on that
     * path does a response mark the device as bound.
     */
    private static void uploadToken(final String pushChannel, final String thirdPushToken, final String pushToken,
                                    final boolean bindDeviceOnly) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pushToken",pushToken);
        params.put("thirdPushToken",thirdPushToken);
        params.put("pushChannel",pushChannel);
        Map<String, Object> map = new BaseRequestParam().addCommonParamWithMap(params);
        ICommonApi commonApiServicePush = ApiClient.Companion.getInstance().createRetrofit(ICommonApi.class);
        commonApiServicePush.bindUserToken(map)
                .compose(NetworkScheduler.INSTANCE.compose())
                .subscribe(new DisposableObserver<ApiResponse<Boolean>>() {
                    @Override
                    public void onNext(ApiResponse<Boolean> basicResponseApiResponse) {
                        // Any emitted response sets the flag, whatever its Boolean payload.
                        // onError leaves the flag false, so the next uploadTokenNoLogin call posts
                        // again.
                        if (bindDeviceOnly) {
                            setPushTokenBindedToDevice(true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public static void uploadPushTokenAfterLogin() {
    }

    /**
     * 未登陆时上传第三方token
     */
    public static void uploadTokenNoLogin(final String pushChannel, final String thirdPushToken, final String pushToken) {
        // The flag is written only when the asynchronous response arrives, so two calls made
        // before then both upload.
        if (!asPushTokenBindedToDevice()) {
            uploadToken(pushChannel, thirdPushToken, pushToken, true);
        }
    }

    /**
     * 登陆后上传推送token
     */
    public static void uploadTokenWithLogin(final String pushChannel, final String thirdPushToken, final String pushToken) {
        // Always posts, and neither checks nor updates the bound-device flag.
        uploadToken(pushChannel, thirdPushToken, pushToken, false);
    }
}
