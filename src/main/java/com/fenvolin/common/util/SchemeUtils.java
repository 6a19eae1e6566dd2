/*
 * Routes taps and custom links to login, H5 pages, uni mini programs and the one-tap carrier
 * login. Query parameters are read either with getParams or with Uri.getQueryParameter, and they
 * decide whether login is needed first. Most entry points check the login flag in WbusPreferences.
 * When it is false, they start login through startLoginActivity or YJYZLogin. When the caller
 * supplied a callback, the destination opens only after a RESULT_OK; otherwise a LoginEvent is
 * posted on EventBus. Mini programs are opened through UniApp.INSTANCE with an app id, a page and
 * a JSON payload.
 */
package com.fenvolin.common.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.fenvolin.common.R;
import com.fenvolin.common.activitycallback.ActivityRequest;
import com.fenvolin.common.event.LoginEvent;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.net.bean.LoginInfo;
import com.fenvolin.common.net.bean.UserBaseInfo;
import com.fenvolin.common.net.commonnet.CommonServices;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.manager.SchemeManager;
import com.fenvolin.common.uni.UniApp;
import com.out.proxy.yjyz.CustomUIRegister;
import com.out.proxy.yjyz.YJYZ;
import com.out.proxy.yjyz.YJYZResult;
import com.out.proxy.yjyz.callback.LoginResultCallback;
import com.out.proxy.yjyz.callback.resultcallback.CompleteCallback;
import com.out.proxy.yjyz.callback.resultcallback.ErrorCallback;
import com.out.proxy.yjyz.callback.verifyresultcallback.CancelCallback;
import com.out.proxy.yjyz.callback.verifyresultcallback.LoginCallCallback;
import com.out.proxy.yjyz.callback.verifyresultcallback.OtherLoginCallback;
import com.out.proxy.yjyz.entity.UiConfig;
import com.out.proxy.yjyz.entity.UiConfigBuilder;
import com.out.proxy.yjyz.exception.YJYZException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SchemeUtils {

    private static final String AUTH = "auth";
    private static final String APP_ID = "appId";
    private static final String PAGE = "page";
    private static final String ACTION = "action";


    /**
     * Values accepted by commonJump's type argument; any other value does nothing.
     */
    private static final int JUMP_WEB = 1;
    private static final int JUMP_MINIAPP = 2;
    private static final int JUMP_NATIVE = 3;
    private static final int JUMP_FLUTTER = 4;


    /**
     * Without a callback, the end of the login flow is reported only through a LoginEvent on
     * EventBus.
     */
    public static void startLogin(Context context) {
        startLoginActivity(context, null);
    }

    public static void startLogin(Activity context, ActivityRequest.Callback callback) {
        startLoginActivity(context, callback);
    }


    /**
     * The login screen is loaded by class name, so this class needs no compile-time dependency on
     * the module that holds it. Results come back by one of two routes: ActivityRequest when the
     * context is a BaseActivity, and a local broadcast for any other context.
     */
    private static void startLoginActivity(Context context, ActivityRequest.Callback callback) {
        try {
            Class loginActivity = Class.forName("com.fenvolin.usercenter.ui.activity.LoginActivity");
            Intent intent = new Intent(context, loginActivity);
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
			// startActivity throws.
			if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (context instanceof BaseActivity) {
                ActivityRequest.buildRequest((BaseActivity) context)
                        .startActivityForResult(intent, new ActivityRequest.Callback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                LogUtil.e("收到登录回调了" + resultCode);
                                if (callback != null) {
                                    callback.onActivityResult(resultCode, data);
                                } else {
                                    EventBus.getDefault().post(new LoginEvent());
                                }
                            }
                        });
            } else {
                // Other contexts can't receive an activity result, so the login screen's outcome
                // is expected as a local broadcast with the action "login_action".
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("login_action");
                LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context receiverContext, Intent intent) {
                        if (TextUtils.equals(intent.getAction(), "login_action")) {
                            // A missing result code reads as 0, which equals
                            // Activity.RESULT_CANCELED, so callers that test RESULT_OK treat it as
                            // a failed login.
                            int resultCode = intent.getIntExtra("login_result_code", 0);
                            LogUtil.e("收到登录回调了" + resultCode);
                            Serializable object = intent.getSerializableExtra("data");
                            if (callback != null) {
                                Intent data = new Intent();
                                // Only a LoginInfo payload is copied into the Intent handed to the
                                // callback; any other Serializable is dropped.
                                if (object instanceof LoginInfo) {
                                    data.putExtra("data", (LoginInfo) object);
                                }
                                callback.onActivityResult(resultCode, data);
                            } else {
                                EventBus.getDefault().post(new LoginEvent());
                            }
                            // Unregistering after the first matching broadcast makes each receiver
                            // one-shot, so repeated calls don't pile up listeners.
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        }
                    }
                }, intentFilter);
                // The receiver is registered before the activity starts, so a result broadcast
                // cannot arrive before anyone is listening.
                context.startActivity(intent);
            }
        } catch (ClassNotFoundException e) {
            // Reached when the login activity class isn't present in the app; the user sees a
            // generic error toast.
            ToastUtils.show("未知错误");
            e.printStackTrace();
        }

    }

    /**
     * 跳转首页公交Tab
     *
     * @param context
     */
    public static void startTakeBusFragment(Context context) {
        try {
            // The main activity is also resolved by name, and the navigate_tab_name extra picks
            // the tab it shows.
            Class mainActivity = Class.forName("com.fenvolin.xiningAndroid0971.ui.MainActivity");
            Intent intent = new Intent(context, mainActivity);
            intent.putExtra("navigate_tab_name", "tab_take_bus");
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否是自定义协议
     *
     * @param url
     * @return
     */
    public static boolean asJalrodexScheme(String url) {
        // Only the presence of a non-empty isLogin value matters: "?isLogin=0" returns true as
        // well, and a URL without isLogin returns false.
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> map = getParams(url);
            String isLogin = map.get("isLogin");
            return !TextUtils.isEmpty(isLogin);
        }

        return false;
    }

    /**
     * 从url中获取版本号 ?needVersion=9977&params=p1
     *
     * @param url
     * @return
     */
    public static int getSupportVersion(String url) {
        // Integer.MAX_VALUE is the result when the URL or its needVersion is missing;
        // "?needVersion=9977" returns 9977.
        int version = Integer.MAX_VALUE;
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> map = getParams(url);
            String needVersion = map.get("needVersion");
            if (!TextUtils.isEmpty(needVersion)) {
                // A value that isn't a plain integer makes Integer.parseInt throw
                // NumberFormatException to the caller.
                version = Integer.parseInt(needVersion);
            }
        }

        return version;
    }

    /**
     * 是否享分享
     * @param url
     * @return
     */
    public static boolean asCanShare(String url){
        String isShare = "0";
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> map = getParams(url);
            // When the key is absent, map.get returns null and TextUtils.equals(null, "1") is
            // false, so only "isShare=1" enables sharing.
            isShare = map.get("isShare");
        }
        return TextUtils.equals(isShare,"1");
    }


    /**
     * 运营自定义Scheme是否需要登录
     *
     * @param url
     * @return
     */
    public static boolean onAdClickNeedLogin(String url) {
        String isLogin = "0";
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> map = getParams(url);
            // A missing key gives null, which compares unequal to "1", so login is required only
            // for an explicit isLogin=1.
            isLogin = map.get("isLogin");
        }
        return TextUtils.equals("1", isLogin);
    }

    /**
     * Dispatches on type: JUMP_WEB treats data as a page URL, and JUMP_MINIAPP treats it as
     * "appId=...&page=...". The native and Flutter types only show a toast.
     */
    public static void commonJump(Activity activity,boolean needLogin,String data,int type){
        switch (type){
            case JUMP_WEB:
                ConfigBlock configBlock = new ConfigBlock();
                configBlock.setNeedLogin(needLogin);
                configBlock.setDetailUrl(data);
                jumpPage(activity,configBlock);
                break;
            case JUMP_MINIAPP:

                String appId = "";
                String page = "";
                // Each "&" segment is tested by substring and its value taken after the first "=".
                // Example: "appId=__UNI__A&page=pages/index/index" gives appId "__UNI__A" and page
                // "pages/index/index". Without "&", only an appId is read, and the page stays
                // empty.
                if(data.contains("&")){
                    String[] split = data.split("&");
                    for (int i = 0; i < split.length; i++) {
                        if(split[i].contains("appId")){
                            appId = split[i].substring(split[i].indexOf("=")+ 1);
                        }else if(split[i].contains("page")){
                            page = split[i].substring(split[i].indexOf("=")+ 1);
                        }
                    }
                }else if(data.contains("appId")){
                    appId = data.substring(data.indexOf("=")+ 1);
                }
                // With no appId parsed, nothing opens and no message is shown.
                if(appId.length() > 0){
                    //暂定
                    Bundle bundle = new Bundle();
                    if(!TextUtils.isEmpty(page)){
                        bundle.putString("page",page);
                    }
                    boolean loginState = WbusPreferences.getInstance().getLoginState();
                    if(needLogin && loginState == false){
                        // Copies are needed because page and appId are reassigned above, and the
                        // anonymous class may only capture effectively final locals.
                        String finalPage = page;
                        String finalAppId = appId;
                        startLogin(activity,
                                new ActivityRequest.Callback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        // Any result other than RESULT_OK, including a cancelled
                                        // login, leaves the mini program unopened.
                                        if (resultCode == Activity.RESULT_OK) {
                                            UniApp.INSTANCE.openUniMP(finalAppId, finalPage);
                                        }
                                    }
                                });
                    }else {
                        UniApp.INSTANCE.openUniMP(appId, page);
                    }
                }

                break;
            case JUMP_NATIVE:
                ToastUtils.show("暂不支持");
                break;
            case JUMP_FLUTTER:
                ToastUtils.show("暂不支持");
                break;
            default:
                break;
        }
    }

    /**
     * 公共跳转方法
     *
     * @param activity
     * @param detailModel
     */
    public static void jumpPage(Activity activity, ConfigBlock detailModel) {
        // An empty detail URL makes the call a no-op.
        if (!TextUtils.isEmpty(detailModel.getDetailUrl())) {
            String targetUrl = detailModel.getDetailUrl();
            boolean show = detailModel.isShareFlag();
            int needVersion = detailModel.getNeedVersion();
            // A ConfigBlock asking for a version above 246 gets the building_desc toast instead of
            // the page; 246 and below pass.
            if (needVersion > 246) {
                ToastUtils.show(R.string.building_desc);
                return;
            }
            if (detailModel.isNeedLogin()) {
                boolean isLogin = WbusPreferences.getInstance().getLoginState();
                if (isLogin) {
                    startH5Page(activity, targetUrl);
                } else {
                    // Login starts without a callback here, so the target URL is not opened after
                    // logging in; only a LoginEvent is posted.
                    startLogin(activity);
                }
            } else {
                startH5Page(activity, targetUrl);
            }
        }
    }

	/**
     * 处理自定义协议
     *
     * @param context
     * @param url
     * @param needLogin：isLogin=1
     */
    public static void startUniApp(Activity context, String url, boolean needLogin) {
		Uri uri = Uri.parse(url);
        if (uri == null) return;
        String auth = uri.getQueryParameter(AUTH);
        // Login is required when the link carries auth=1 or the caller passes needLogin, for
        // example when onAdClickNeedLogin found isLogin=1.
        if (TextUtils.equals(auth, "1")||needLogin) {
            boolean isLogin = WbusPreferences.getInstance().getLoginState();
            if (!isLogin) {
                // The early return keeps the mini program closed until login reports RESULT_OK, at
                // which point the same parsed Uri is reused.
                startLogin(context,  (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        todoUniApp(uri);
                    }
                });
                return;
            }
        }
        todoUniApp(uri);

    }

    /**
     * 处理自定义协议
     *
     * @param context
     * @param url
     */
    public static void startUniApp(Activity context, String url) {
        Uri uri = Uri.parse(url);
        if (uri == null) return;
        String auth = uri.getQueryParameter(AUTH);
        // Unlike the overload above, only the link's own auth=1 parameter can require login here.
        if (TextUtils.equals(auth, "1")) {
            boolean isLogin = WbusPreferences.getInstance().getLoginState();
            if (!isLogin) {
                startLogin(context,  (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        todoUniApp(uri);
                    }
                });
                return;
            }
        }
        todoUniApp(uri);

    }

    /**
     * Reads appId, page and action from the link and passes action inside the JSON payload. A
     * missing appId makes it a no-op, and any exception from building the payload or opening the
     * app is only printed.
     */
    private static void todoUniApp(Uri uri) {
        try {
            String appId = uri.getQueryParameter(APP_ID);
            if(TextUtils.isEmpty(appId)){
                return;
            }
            String page = uri.getQueryParameter(PAGE);
            String action = uri.getQueryParameter(ACTION);
            JSONObject data = new JSONObject();
            // JSONObject.put with a null value removes the key, so a link without an action sends
            // an empty payload.
            data.put(ACTION, action);
            UniApp.INSTANCE.openUniMP(appId, page, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The page path decides the app id: paths containing any of the listed pages go to the second
     * id, and all others go to the default. Every non-empty page also gets action=redirect.
     */
    public static void openUniMP(String page) {

        String appId = "__UNI__YOUR_MAIN_APP_ID";
        if(!TextUtils.isEmpty(page)){


            if(page.contains("pages/feedback/feedback") || page.contains("pages/index/index")
                    || page.contains("pages/myCoupon/myCoupon") || page.contains("pages/orderList/orderList")
                    || page.contains("pages/allList/allList") || page.contains("pages/showList/showList")
                    || page.contains("pages/newList/newList") || page.contains("pages/trainList/trainList") || page.contains("pages/train/train")){

                appId = "__UNI__YOUR_SERVICE_APP_ID";
            }

            // Examples: "pages/newList/newList" becomes "pages/newList/newList?action=redirect",
            // and "pages/x?id=3" becomes "pages/x?id=3&action=redirect". A page that already
            // contains action=redirect is left unchanged.
            if (!page.contains(ACTION + "=redirect")) {
                if (page.contains("?")) {
                    page += "&" + ACTION + "=redirect";
                } else {
                    page += "?" + ACTION + "=redirect";
                }
            }
        }
        // The payload is always an empty JSONObject here; the redirect flag travels in the page
        // string instead.
        JSONObject data = new JSONObject();
        try {
            UniApp.INSTANCE.openUniMP(appId, page, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Uri中的参数
     *
     * @param url
     * @return
     */
    public static Map<String, String> getParams(String url) {
        // Splits what follows the first "?" on "&" and then each pair at its first "=". Values are
        // not URL-decoded. Example: "a?x=1&y=&z=2=3&w" gives {x=1, z=2=3}, because empty values
        // and pairs without "=" are skipped. For a repeated key, the last value wins. The url must
        // not be null.
        HashMap<String, String> params = new HashMap<>();
        int planIndex = url.indexOf("?");
        if (planIndex == -1) {
            return params;
        }
        String param = url.substring(planIndex + 1);
        String[] kvs = param.split("&");
        for (int i = 0; i < kvs.length; i++) {
            String kv = kvs[i];
            int qualIndex = kv.indexOf("=");
            if (qualIndex == -1) {
                continue;
            }
            String key = kv.substring(0, qualIndex);
            String value = kv.substring(qualIndex + 1);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                params.put(key, value);
            }

        }
        return params;
    }

    public static void startH5Page(Activity activity, String targetUrl) {

        // The activity argument is not used; the URL is passed to SchemeManager.startCommonJump
        // with false and null.
        SchemeManager.startCommonJump(targetUrl, false, null);
    }

    /**
     * 跳转优惠券小程序
     **/
    public static void jumpCouponMiniApp(String page, Activity activity) {
        // When logged out, only login starts; the requested page is not opened afterwards.
        if (WbusPreferences.getInstance().getLoginState()) {
            // 小程序路径
            openUniMP(page);
        } else {
            startLogin(activity);
        }
    }


    /**
     * 跳转定制公交小程序
     */
    public static void jumpCustomBus(String page, Activity activity) {
        if (WbusPreferences.getInstance().getLoginState()) {
            openUniMP(page);
        } else {
            startLogin(activity);
        }

    }
    /**
     * 跳转公交新闻
     */
    public static void jumpBusNews(Activity activity) {
        // These shortcuts skip the login check, and each path appears in openUniMP's list, so they
        // open with the second app id.
        openUniMP("pages/newList/newList");
    }
    /**
     * 跳转公交风采
     */
    public static void jumpBusStyle(Activity activity) {
        openUniMP("pages/showList/showList");
    }
    /**
     * 跳转失物招领
     */
    public static void jumpLostAndFound(Activity activity) {
        openUniMP("pages/allList/allList");
    }

    public static void YJYZPreLogin() {
    }

    /**
     * Shows the carrier one-tap login page with a custom layout and loading view. The carrier
     * token is then exchanged with the server for a LoginInfo, which is stored in WbusPreferences.
     * Choosing another login method, or any SDK error, falls back to startLoginActivity with the
     * same callback.
     */
    public static void YJYZLogin(Context context,ActivityRequest.Callback callback){
        View loaddingView = View.inflate(context, R.layout.load_layout, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loaddingView.setLayoutParams(layoutParams);
        // The loading view starts hidden and is shown only while the server verifies the one-tap
        // token.
        loaddingView.setVisibility(View.GONE);
        CustomUIRegister.setCustomizeLoadingView(loaddingView);

        UiConfig uiConfig = new UiConfigBuilder()
                .setStatusBarTransparent(true)
                .setStatusBarBlackMode(true)
                .setNavReturnImgDrawable(context.getResources().getDrawable(R.drawable.icon_return_blue))
                .setNavReturnImgDrawableWidth(26)//单位dp
                .setNavReturnImgDrawableHeight(26)//单位dp
                .setNavReturnImgDrawableTopMargin(9)//单位dp
                 .setNavReturnImgDrawableLeftMargin(12)//单位dp
                .setBackgroundImgDrawable(context.getResources().getDrawable(R.drawable.bg_yjyz_login))
                .setLogoWidth(56)//单位dp
                .setLogoHeight(56)//单位dp
                .setLogoTopMargin(107)//单位dp
                .setLogoImgDrawable(context.getResources().getDrawable(R.drawable.ic_launcher))
                .setPhoneTopMargin(211)//单位dp
                .setPhoneSize(22) //单位sp
                .setPhoneColor(Color.parseColor("#495776"))
                .setSloganTopMargin(250)//单位dp
                .setSloganTextColor(Color.parseColor("#A0A8BA"))
                .setLoginBtnTopMargin(325)//单位dp
                .setLoginBtnHeight(42) //单位dp
                .setLoginBtnLeftMargin(24) //单位dp
                .setLoginBtnRightMargin(24) //单位dp
                .setLoginBtnImgDrawable(context.getResources().getDrawable(R.drawable.bg_yjyz_login_btn))
                .setLoginBtnText("一键登录")
                .setLoginBtnTextSize(16)//单位 sp
                .setLoginBtnTextColor(Color.parseColor("#FFFFFF"))
                .setSwitchAccTopMargin(385) //单位 dp
                .setSwitchAccTextSize(16)//单位 sp
                .setSwitchAccColor(Color.parseColor("#15AFF7"))
                .setSwitchAccText("切换账号")
                .setSwitchAccTextSize(16) //单位 sp
                .setSwitchAccColor(Color.parseColor("#15AFF7"))
                .setPrivacyBottomMargin(20)//距离底部 单位dp
                .setCheckboxImgDrawable(context.getResources().getDrawable(R.drawable.selector_yjyz_agreement)) //勾选框自定义图片
                .setPrivacyColor(Color.parseColor("#348FFF"))
                .setPrivacyBaseTextColor(Color.parseColor("#CBD1DD"))
                .setPrivacyGravityLeft(true)
                .setPrivacyLeftMargin(24) //单位dp
                .setPrivacyRightMargin(24)  //单位dp
                .setPrivacyTextStart("登录表示同意")
                .setPrivacyTextAndOne("、")
                .setPrivacyTextAndTwo("和")
                .setCusPrivacyNameOne("《畅行出行用户协议》")
                .setCusPrivacyColorOne(Color.parseColor("#348FFF"))
                .setCusPrivacyNameTwo("《隐私协议》")
                .setCusPrivacyColorTwo(Color.parseColor("#348FFF"))
                .setPrivacyCmccText("《中国移动认证服务条款》")
                .setPrivacyCuccText("《中国联通认证服务条款》")
                .setPrivacyCtccText("《中国电信认证服务条款》")
                .setCusPrivacyUrlOne("https://h.transit-app.example/protocol.html")
                .setCusPrivacyUrlTwo("https://h.transit-app.example/protocolOwner.html")
                .setPrivacyPromptType(0)
                .setPrivacyUncheckToast(Toast.makeText(context, "请同意服务协议", Toast.LENGTH_SHORT))
                .build();
        // With autoDismissAuthActivity(false), the auth page stays open until
        // YJYZ.finishAuthActivity is called. That is why each success or fallback path ends with
        // that call, and why a server error leaves the page open for another try.
        YJYZ.login().defaultImpl().setUiConfig(uiConfig, null).autoDismissAuthActivity(false).openAuth(new LoginResultCallback() {
            @Override
            public void register(LoginCallCallback loginCall) {
                //注册 第三方登录回调
                loginCall.onOtherLogin(new OtherLoginCallback() {
                    @Override
                    public void handle() {
                        // The regular login screen is started before the auth page is closed, so
                        // the caller's callback still gets a result from that flow.
                        startLoginActivity(context,callback);
                        YJYZ.finishAuthActivity();
                    }
                });

                //用户点击登录回调
                loginCall.onComplete(new CompleteCallback<YJYZResult>() {
                    @Override
                    public void handle(YJYZResult result) {
                        //验证token及获取Phone
                        loaddingView.setVisibility(View.VISIBLE);
                        // The tag, seqId and operator from the SDK result go to the server, which
                        // returns the account when verification succeeds.
                        CommonServices.getInstance().YJYZLogin(result.getTag(),result.getSeqId(),result.getOperator(),new JalrodexResponseListener<LoginInfo>(){

                            @Override
                            public void onError(Throwable e, String s) {
                                // On failure, the server's message is shown and the loading view
                                // hidden; the callback is not called.
                                ToastUtils.show(s);
                                loaddingView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                loaddingView.setVisibility(View.GONE);
                                LoginInfo.LoginAccountEntity accountInfo = loginInfo.getLoginAccount();
                                String loginAccountId = accountInfo.getLoginAccountId();
                                String accessToken = loginInfo.getLoginToken();

                                // The login flag, account, user id, third-party list and token are
                                // all stored before the callback runs, so code reacting to the
                                // result already sees a logged-in state.
                                WbusPreferences.getInstance().setLoginState(true);
                                WbusPreferences.getInstance().setLoginAccountEntity(accountInfo);
                                WbusPreferences.getInstance().setUSERID(loginAccountId);

                                List<LoginInfo.ThridUserListEntity> thridUserList = loginInfo.getThridUserList();
                                WbusPreferences.getInstance().setThirdUserIdListInfo(thridUserList);

                                //设置用户基本信息
                                UserBaseInfo userBaseInfo = new UserBaseInfo();
                                userBaseInfo.setLoginToken(accessToken);
                                WbusPreferences.getInstance().setUserBaseInfo(userBaseInfo);

                                ToastUtils.show("登录成功");
                                // A supplied callback gets RESULT_OK with the LoginInfo under
                                // "data". Without one, a LoginEvent is posted and JPush is resumed
                                // for this context.
                                if (callback != null) {
                                    Intent data = new Intent();
                                    data.putExtra("data",loginInfo);
                                    callback.onActivityResult(Activity.RESULT_OK,data);
                                } else {
                                    EventBus.getDefault().post(new LoginEvent());
                                    JPushInterface.resumePush(context);
                                }

                                YJYZ.finishAuthActivity();
                            }
                        });

                    }
                });

                //取消授权页回调
                loginCall.onCancel(new CancelCallback() {
                    // Cancelling the auth page reports nothing: neither the callback nor a
                    // LoginEvent fires.
                    @Override
                    public void handle() {
                    }
                });
                //异常回调
                loginCall.onError(new ErrorCallback() {
                    @Override
                    public void handle(YJYZException e) {
                        // An SDK error does not fail the login: the user is moved to the regular
                        // login screen with the same callback.
                        startLoginActivity(context,callback);
                        YJYZ.finishAuthActivity();
                    }
                });

            }
        });
    }

}
