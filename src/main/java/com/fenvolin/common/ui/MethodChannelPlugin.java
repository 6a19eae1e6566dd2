/*
 * Answers calls from the Dart side on the channel named "MethodChannelPlugin" by opening native
 * screens, sharing the app or returning session and device data. registerWith creates the channel,
 * stores it in a static field and installs a new instance bound to the given activity as its
 * handler. onMethodCall matches call.method against the string constants and replies with a small
 * map, and most handlers then finish the host activity. The navigation handlers build their
 * {"success": true} reply whether or not an activity is bound, but start screens or finish only
 * when mActivity is non-null. invokeMethod sends calls the other way over the same static channel.
 */
package com.fenvolin.common.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.fenvolin.common.net.bean.CommonRequestBody;
import com.fenvolin.common.util.CommonNet;
import com.fenvolin.common.util.SchemeUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class MethodChannelPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * The MethodChannel used for the communication between Flutter and native Android
     */
    private static MethodChannel channel;

    /**
     * Method names the Dart side sends; onMethodCall compares them with equals, so matching is
     * exact and case-sensitive.
     */
    final String GET_COMMON_REQUEST_BODY = "getCommonRequestBody";
    final String EXIT_FLUTTER = "exitFlutter";
    final String GO_TO_RIDE = "goToRide";
    final String SHARE_APP = "shareApp";
    final String UPDATE_APP = "updateApp";
    final String GO_TO_BUY_COUPON = "goToBuyCoupon";
    final String GO_TO_COUPON = "goToCoupon";
    final String UPDARE_USER_INFO = "updateUserInfo";
    final String RECHARGE_BALANCE = "rechargeBalance";
    final String BUS_QUERY = "busQuery";
    final String SET_HOME = "setHome";
    final String SET_COMPANY = "setCompany";
    final String GO_TO_LOGIN = "goToLogin";

    /**
     * Set only through the constructor, so every handler acts on the activity given to
     * registerWith; when it is null the handlers still reply but navigate and finish nothing.
     */
    private Activity mActivity;

    /**
     * Private, so instances come from registerWith.
     */
    private MethodChannelPlugin(Activity mActivity) {
        this.mActivity = mActivity;
    }


    /**
     * Builds the reply first, then starts the screen for an implicit intent action and finishes
     * the host activity; with no activity the same reply is returned and nothing is launched.
     */
    private HashMap<String, Boolean> busQuery() {
        HashMap<String, Boolean> success = new HashMap<>();
        success.put("success", true);
        if (mActivity != null) {
            mActivity.startActivity(new Intent("com.xiningbus.busquery"));
            mActivity.finish();
        }
        return success;
    }

    /**
     * Reads each session and device field from a new CommonRequestBody and copies it into a
     * string-keyed map for Dart. timeRequest, channelId and deviceType go through String.valueOf,
     * so they always arrive as text.
     */
    private HashMap<String, String> getCommonRequestBody() {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("loginAccountId", commonRequestBody.getLoginAccountId());
        hashMap.put("loginToken", commonRequestBody.getLoginToken());
        hashMap.put("loginName", commonRequestBody.getLoginName());
        hashMap.put("jalrodexAppId", commonRequestBody.getJalrodexAppId());
        hashMap.put("timeRequest", String.valueOf(commonRequestBody.getTimeRequest()));
        hashMap.put("channelId", String.valueOf(commonRequestBody.getChannelId()));
        hashMap.put("deviceId", commonRequestBody.getDeviceId());
        hashMap.put("versionName", commonRequestBody.getVersionName());
        hashMap.put("versionCode", commonRequestBody.getVersionCode());
        hashMap.put("phoneVersion", commonRequestBody.getPhoneVersion());
        hashMap.put("phoneModel", commonRequestBody.getPhoneModel());
        hashMap.put("phoneManufacturer", commonRequestBody.getPhoneManufacturer());
        hashMap.put("deviceType", String.valueOf(commonRequestBody.getDeviceType()));
        hashMap.put("channelName", commonRequestBody.getChannelName());
        hashMap.put("appKey", commonRequestBody.getAppKey());
        hashMap.put("pushToken", commonRequestBody.getPushToken());
        return hashMap;
    }

    /**
     * Passes the page path "pages/index/index" to SchemeUtils.jumpCouponMiniApp and then finishes
     * the host; goToCoupon does the same with "pages/myCoupon/myCoupon".
     */
    private HashMap<String, Boolean> goToBuyCoupon() {
        HashMap<String, Boolean> success = new HashMap<>();
        success.put("success", true);
        if (mActivity != null) {
            SchemeUtils.jumpCouponMiniApp("pages/index/index", mActivity);
            mActivity.finish();
        }
        return success;
    }

    private HashMap<String, Boolean> goToCoupon() {
        HashMap<String, Boolean> success = new HashMap<>();
        success.put("success", true);
        if (mActivity != null) {
            SchemeUtils.jumpCouponMiniApp("pages/myCoupon/myCoupon", mActivity);
            mActivity.finish();
        }
        return success;
    }

    /**
     * Starts the screen for its implicit intent action and then finishes the host, so Dart still
     * receives {"success": true} as the activity closes.
     */
    private HashMap<String, Boolean> goToLogin() {
        HashMap<String, Boolean> success = new HashMap<>();
        success.put("success", true);
        if (mActivity != null) {
            mActivity.startActivity(new Intent("com.xiningbus.gotologin"));
            mActivity.finish();
        }
        return success;
    }

    /**
     * Hands the launch to SchemeUtils.startTakeBusFragment before finishing, so the launch is
     * issued while the activity is still running.
     */
    private HashMap<String, Boolean> goToRide() {
        HashMap<String, Boolean> success = new HashMap<>();
        success.put("success", true);

        if (mActivity != null) {
            SchemeUtils.startTakeBusFragment(mActivity);
            mActivity.finish();
        }
        return success;
    }

    private HashMap<String, Boolean> rechargeBalance() {
        HashMap<String, Boolean> success = new HashMap<>();
        success.put("success", true);
        if (mActivity != null) {
            mActivity.finish();
        }
        return success;
    }

    /**
     * Must run before either invokeMethod overload, since both read the static channel and would
     * throw NullPointerException if neither this nor onAttachedToEngine had set it.
     */
    public static MethodChannelPlugin registerWith(BinaryMessenger binaryMessenger, Activity activity) {
        channel = new MethodChannel(binaryMessenger, "MethodChannelPlugin");
        MethodChannelPlugin instance = new MethodChannelPlugin(activity);
        channel.setMethodCallHandler(instance);
        return instance;
    }


    private HashMap<String, Boolean> setCompany() {
        HashMap<String, Boolean> success = new HashMap<>();
        success.put("success", true);
        if (mActivity != null) {
            mActivity.startActivity(new Intent("com.xiningbus.xiaomalineplanhome"));
            mActivity.finish();
        }
        return success;
    }

    /**
     * Starts the screen for its implicit intent action and finishes the host; setCompany sends the
     * same action.
     */
    private HashMap<String, Boolean> setHome() {
        HashMap<String, Boolean> success = new HashMap<>();
        success.put("success", true);

        if (mActivity != null) {
            mActivity.startActivity(new Intent("com.xiningbus.xiaomalineplanhome"));
            mActivity.finish();
        }
        return success;
    }

    /**
     * Calls CommonNet.sendScore before building the reply, then opens a system chooser for a
     * plain-text ACTION_SEND carrying a subject and a share link. Unlike the navigation handlers
     * it does not finish the host, so the activity stays open behind the chooser.
     */
    private HashMap<String, Boolean> shareApp() {
        CommonNet.sendScore();

        HashMap<String, Boolean> success = new HashMap<>();
        success.put("success", true);

        if (null != mActivity) {
            Intent textIntent = new Intent(Intent.ACTION_SEND);
            textIntent.setType("text/plain");
            textIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            textIntent.putExtra(Intent.EXTRA_TEXT, "--来自西宁智能公交" + "https://share.example/app/share.html");
            textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(Intent.createChooser(textIntent, "分享到"));
        }
        return success;
    }

    /**
     * Replies with the key "isExit" rather than "success" and starts nothing.
     */
    private HashMap<String, Boolean> updateApp() {
        HashMap<String, Boolean> exit = new HashMap<>();
        exit.put("isExit", true);
        return exit;
    }

    /**
     * Starts the user-info screen by its implicit action, then finishes the host.
     */
    private HashMap<String, Boolean> updateUserInfo() {
        HashMap<String, Boolean> success = new HashMap<>();
        success.put("success", true);
        if (mActivity != null) {
            mActivity.startActivity(new Intent("com.xiningbus.userinfo"));
            mActivity.finish();
        }
        return success;
    }

    /**
     * Always sent under the name "onMessageTest" over the static channel, with no reply expected.
     */
    public void invokeMethod(String method, Object arguments) {
        channel.invokeMethod("onMessageTest", arguments);
    }

    /**
     * Same call, with a Result that receives Dart's reply, error or notImplemented.
     */
    public void invokeMethod(String method, Object arguments, MethodChannel.Result result) {
        channel.invokeMethod("onMessageTest", arguments, result);

    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // Replaces the static channel with one on the engine's messenger and handles it with this
        // instance, whose mActivity is whatever its constructor received.
        channel = new MethodChannel(binding.getBinaryMessenger(), "MethodChannelPlugin");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

        // The constant is compared first, so a null call.method falls through every branch to
        // notImplemented instead of throwing.
        if (GET_COMMON_REQUEST_BODY.equals(call.method)) {
            result.success(getCommonRequestBody());

        } else if (EXIT_FLUTTER.equals(call.method)) {
            // The reply is sent before finish is called.
            HashMap<String, Boolean> success = new HashMap<>();
            success.put("success", true);
            result.success(success);
            if (mActivity != null) {
                mActivity.finish();
            }

        } else if (GO_TO_RIDE.equals(call.method)) {//打开乘车页面
            result.success(goToRide());

        } else if (GO_TO_BUY_COUPON.equals(call.method)) {//打开购买折扣券页面
            result.success(goToBuyCoupon());

        } else if (UPDATE_APP.equals(call.method)) {//更新
            result.success(updateApp());

        } else if (SHARE_APP.equals(call.method)) {//分享
            result.success(shareApp());

        } else if (UPDARE_USER_INFO.equals(call.method)) {//更新用户信息
            result.success(updateUserInfo());

        } else if (RECHARGE_BALANCE.equals(call.method)) {//余额充值
            result.success(rechargeBalance());

        } else if (BUS_QUERY.equals(call.method)) {//巴士管家查询
            result.success(busQuery());

        } else if (SET_HOME.equals(call.method)) {//设置家
            result.success(setHome());

        } else if (SET_COMPANY.equals(call.method)) {//设置公司
            result.success(setCompany());

        } else if (GO_TO_LOGIN.equals(call.method)) {//跳转登录
            result.success(goToLogin());

        } else if (GO_TO_COUPON.equals(call.method)) {//跳转我的券包
            result.success(goToCoupon());

        } else {
            // Any other name answers notImplemented, which the Dart side sees as a
            // MissingPluginException.
            result.notImplemented();
        }

    }

    /**
     * The lifecycle callbacks do nothing: the channel stays set after detach, and mActivity is not
     * changed on attach or configuration changes.
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
    }


    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }


    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    }


    @Override
    public void onDetachedFromActivity() {
    }

}
