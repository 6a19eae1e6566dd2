/*
 * Connects JavaScript events from H5 mini-app pages to native screens, login data, sharing and
 * payment. One static action list is given to the container's filter in onPrepare and registered
 * with MPNebula by injectItself. handleEvent then switches on each action and dispatches it.
 * Payment results go back to the page through the bridge context. The Alipay path runs PayTask on
 * an IO thread and replies on the main thread. The WeChat path stores the context in a field,
 * registers a local broadcast receiver, and replies when the pay manager's callback broadcasts a
 * status. Sharing builds one ShareHelper per plugin instance on first use and reuses it.
 */
package com.fenvolin.jalrodexBus.plugins;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.sdk.app.PayTask;
import com.fenvolin.jalrodexBus.R;
import com.fenvolin.xiningAndroid0971.ui.MainActivity;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.zt.paymodule.constant.PayConstants;
import com.zt.paymodule.activity.RechargeActivity;
import com.zt.paymodule.activity.JalrodexCardPackActivity;
import com.fenvolin.pay.activity.JalrodexWebActivity;
import com.fenvolin.common.util.SchemeUtils;
import app.pay.PayManager;
import com.fenvolin.common.constant.Constant.AppContextHolder;
import com.fenvolin.common.activitycallback.ActivityRequest;
import com.zt.publicmodule.core.model.ShareBean;
import com.zt.publicmodule.core.util.AgreementUtil;
import com.zt.publicmodule.core.util.ImageFileUtil;
import com.zt.publicmodule.core.util.ScreenUtil;
import com.zt.publicmodule.core.util.ShareHelper;
import com.fenvolin.common.util.ToastUtils;
import com.zt.publicmodule.core.util.UserManager;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class H5MiniAppPlugin extends H5SimplePlugin {
    private static final String TAG = H5MiniAppPlugin.class.getSimpleName();
    /**
     * Action names the page can call. Each one needs an entry in the static list, so the filter
     * delivers it, and a case in handleEvent, or it falls to default and is reported as unhandled.
     */
    private static final String MINI_APP_LOGOUT = "miniAppLoginOut";
    private static final String MINI_APP_GET_LOGIN_INFO = "userLoginData";
    private static final String MINI_APP_LOG = "miniAppLog";

    private static final String MINI_EXIT_APP = "miniAppExit";
    private static final String MINI_APP_GO_CARDPACKET = "goCardPacket";// 卡包
    private static final String MINI_APP_PAYORDER = "payOrder";
    private static final String OPEN_WEB = "goH5Native";
    private static final String MINI_OPEN_MINI = "miniOpenMini";
    private static final String PAY_ACTION = "payAction";
    private static final String GO_TO_RIDE = "goToRide";
    private static final String NATIVE_SHARE = "nativeShare";
    private static final String GO_TO_MINE = "goToMine";
    private static final String GO_TO_RECHARGE = "toRechargePage";
    private static final String GO_TO_CARD_PACK = "toCardPage";
    private static final String SHOW_SHARE_ALERT = "showShareAlert";


    /**
     * Created on the first showShareAlert and kept, so its listener captures that first event and
     * its activity for the life of this plugin instance.
     */
    private ShareHelper mShareNew;

    /**
     * Filled once in the static block and shared by onPrepare and injectItself, so both declare
     * the same set of actions.
     */
    private static List<String> list;

    /**
     * Set only by the WeChat branch of payAction and read by mReceiver. A second WeChat payment
     * started before the first broadcast arrives replaces the context that gets the reply.
     */
    private H5BridgeContext mContext;
    /**
     * The only payStatus values sent back to the page. The WeChat receiver reuses them, so the
     * page sees the same three values for both channels.
     */
    private static final String PAY_STATUS_ALI_SUC = "9000";
    private static final String PAY_STATUS_ALI_CANCEL = "6001";
    private static final String PAY_STATUS_ALI_FAIL = "4000";


    private static final String PAY_TYPE_ALIPAY = "0";

    /**
     * Only CHANNEL_ALI_APP and CHANNEL_WECHAT_APP have branches in payAction. Any other channelId,
     * or a missing one, gets no bridge reply.
     */
    private static final String CHANNEL_ALI_APP = "1";
    private static final String CHANNEL_ALI_WEB = "2";
    private static final String CHANNEL_WECHAT_APP = "3";
    private static final String CHANNEL_WECHAT_WEB = "4";

    /**
     * Non-null only from registerPayResultBroadcast until unRegisterPayResultBroadcast clears it.
     */
    private LocalBroadcastManager mBroadcastManager;
    private static final int ALI_PAY_FLAG = 0;

    private Handler mHandler;

    static {
        // Runs once when the class loads, before injectItself or onPrepare can read the list.
        list = new ArrayList<String>();
        list.add(MINI_APP_LOGOUT);
        list.add(MINI_APP_GET_LOGIN_INFO);
        list.add(MINI_APP_LOG);
        list.add(MINI_EXIT_APP);
        list.add(MINI_APP_GO_CARDPACKET);
        list.add(MINI_APP_PAYORDER);
        list.add(OPEN_WEB);
        list.add(MINI_OPEN_MINI);
        list.add(PAY_ACTION);
        list.add(GO_TO_RIDE);
        list.add(NATIVE_SHARE);
        list.add(GO_TO_MINE);
        list.add(GO_TO_RECHARGE);
        list.add(GO_TO_CARD_PACK);
        list.add(SHOW_SHARE_ALERT);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Tells the container which actions to route to handleEvent on this plugin.
        filter.setEventsList(list);
    }

    @Override
    public boolean handleEvent(final H5Event event, H5BridgeContext context) {
        // Stays true for every matched case, including ones that only open a screen and send no
        // bridge reply. It becomes false only in default.
        boolean toHandle = true;
        switch (event.getAction()) {

            // This literal equals SHOW_SHARE_ALERT.
            case "showShareAlert":
                newShare(event, context);
                break;

            case NATIVE_SHARE:
                JSONObject params = event.getParam();
                // Either value may be absent. toShare replaces an empty title with a default
                // subject but appends the url to the text unchanged.
                String eventUrl = params.getString("eventUrl");
                String title = params.getString("title");
                toShare(event.getActivity(), eventUrl, title);
                break;

            case GO_TO_MINE:
                Intent intent2 = new Intent(event.getActivity(), MainActivity.class);
                // Asks MainActivity to open on its user-center tab. No bridge reply is sent.
                intent2.putExtra("navigate_tab_name", "tab_usercenter");
                event.getActivity().startActivity(intent2);
                break;

            case GO_TO_RIDE:
                // No reply is sent in either branch. Logging in does not continue on to the ride
                // screen afterwards.
                if (UserManager.getInstance().isLogin()) {
                    AgreementUtil.toTakeBus(event.getActivity());
                } else {
                    AgreementUtil.toLogin(event.getActivity());
                }
                break;

            case GO_TO_RECHARGE:
                Intent intent = new Intent(event.getActivity(), RechargeActivity.class);
                event.getActivity().startActivity(intent);
                break;
            case GO_TO_CARD_PACK:
            // Both action names take the same path. When the user is not logged in, the login
            // screen is started from the bridge context's activity rather than the event's.
            case MINI_APP_GO_CARDPACKET:
                //进入卡包
                if (UserManager.getInstance().isLogin()) {
                    JalrodexCardPackActivity.start(event.getActivity());
                } else {
                    AgreementUtil.toLogin(context.getActivity());
                }
                break;

            case MINI_APP_GET_LOGIN_INFO:
                // Replies at once when logged in. Otherwise the reply comes later, after the login
                // screen returns.
                getLoginInfo(context, event.getActivity());
                break;
            case MINI_APP_LOGOUT:
                // Closes the mini app only when appId is given, but opens the login screen in
                // every case.
                if (event.getParam().containsKey("appId")) {
                    String appId = event.getParam().getString("appId");
                    finishMiniApp(appId);
                }
                AgreementUtil.toLogin(event.getActivity());
                break;

            case MINI_OPEN_MINI:
                String appId = event.getParam().getString("appId");
                mini2Mini(event.getActivity(), appId);
                break;

            case MINI_EXIT_APP:
                if (event.getParam().containsKey("appId")) {
                    String id = event.getParam().getString("appId");
                    finishMiniApp(id);
                }
                break;

            case OPEN_WEB:
                String url = event.getParam().getString("url");
                // isEmpty covers both null and the empty string, so a missing url shows the
                // failure toast.
                if (!TextUtils.isEmpty(url)) {
                    JalrodexWebActivity.start(event.getActivity(), "", url);
                } else {
                    ToastUtils.show("打开url失败");
                }
                break;

            case PAY_ACTION:
                payAction(event, context);
                break;
            default:
                toHandle = false;
                break;

        }

        return toHandle;
    }

    /**
     * Opens the mini app with an empty Bundle only for a logged-in user. Otherwise it shows login,
     * and the mini app is not opened after login completes.
     */
    private void mini2Mini(Context context, String appId) {
        if (UserManager.getInstance().isLogin()) {
            AgreementUtil.startMiniApp(appId, new Bundle());
        } else {
            AgreementUtil.toLogin(context);
        }
    }

    private void payAction(final H5Event event, final H5BridgeContext context) {
        JSONObject param = event.getParam();
        // tn is the order string passed as-is to the payment SDK. channelId picks the branch
        // below.
        String tn = param.getString("tn");
        String channelId = param.getString("channelId");

        if (CHANNEL_ALI_APP.equals(channelId)) {
            // payV2 blocks until the Alipay payment UI finishes, so the call runs on
            // Schedulers.io. observeOn moves the result back to the main thread before the bridge
            // reply.
            Single.fromCallable(new Callable<Map<String, String>>() {
                @Override
                public Map<String, String> call() throws Exception {
                    PayTask aliPay = new PayTask(event.getActivity());
                    Map<String, String> result = aliPay.payV2(tn, true);
                    return result;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Map<String, String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(Map<String, String> result) {
                            // Maps the SDK status to one of three replies. A result whose
                            // resultStatus equals PAY_STATUS_ALI_CANCEL is reported as cancel. A
                            // null status or any value other than the success and cancel constants
                            // is reported as PAY_STATUS_ALI_FAIL.
                            String resultStatus = result.get("resultStatus");
                            if (TextUtils.equals(resultStatus, PAY_STATUS_ALI_SUC)) {
                                payCallback(CHANNEL_ALI_APP, PAY_STATUS_ALI_SUC, context);
                            } else if (TextUtils.equals(resultStatus, PAY_STATUS_ALI_CANCEL)) {
                                payCallback(CHANNEL_ALI_APP, PAY_STATUS_ALI_CANCEL, context);
                            } else {
                                payCallback(CHANNEL_ALI_APP, PAY_STATUS_ALI_FAIL, context);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An exception thrown from payV2 also ends as a fail reply, so the
                            // page always gets exactly one answer on this path.
                            payCallback(CHANNEL_ALI_APP, PAY_STATUS_ALI_FAIL, context);
                        }
                    });
        } else if (CHANNEL_WECHAT_APP.equals(channelId)) {
            // The context must be stored and the receiver registered before pay is called, because
            // the callbacks broadcast the result and mReceiver replies through mContext.
            mContext = context;
            registerPayResultBroadcast();
            // Adds payModule "coupon" to the JSON handed to PayManager. The same string is the
            // broadcast action the receiver filters on.
            param.put("payModule", "coupon");
            // The callback block registers two handlers: success broadcasts status 0 and failure
            // broadcasts -2. mReceiver turns these into bridge replies. The block returns Unit
            // because the lambda is called from Kotlin.
            PayManager.Companion.getInstance().pay(PayManager.WECHAT, param.toJSONString(), event.getActivity(), callbacks -> {
                callbacks.onSuccess(() -> sendPayStatus(0));
                callbacks.onFailure(() -> sendPayStatus(-2));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Both branches reply with the same field set. When login is cancelled, the user fields are
     * empty strings while client, appKey, clientType, version, deviceId and appType are still
     * filled.
     */
    private void getLoginInfo(final H5BridgeContext context, final Activity activity) {
        final JSONObject jsonObject = new JSONObject();
        if (UserManager.getInstance().isLogin()) {
            jsonObject.put("token", UserManager.getInstance().getToken());
            jsonObject.put("custId", UserManager.getInstance().getUser().getLoginAccountId());//custId
            jsonObject.put("telephone", UserManager.getInstance().getUser().getLoginName());//手机号
            jsonObject.put("client", String.valueOf(4));
            jsonObject.put("appKey", "YOUR_APP_KEY");
            jsonObject.put("clientType", PayConstants.CLIENT_TYPE);
            jsonObject.put("version", ScreenUtil.getVersionName());
            jsonObject.put("userName", UserManager.getInstance().getUser().getNickName());
            jsonObject.put("avatarUrl", UserManager.getInstance().getUser().getAvatar());
            jsonObject.put("deviceId", ScreenUtil.getDeviceId(activity));
            jsonObject.put("appType", "base");
            context.sendBridgeResult(jsonObject);
        } else {
            AgreementUtil.toLoginForResult(activity, new ActivityRequest.Callback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // Only RESULT_OK reads the user from UserManager. Any other result code takes
                    // the empty-user branch.
                    if (resultCode == Activity.RESULT_OK) {
                        jsonObject.put("token", UserManager.getInstance().getToken());
                        jsonObject.put("custId", UserManager.getInstance().getUser().getLoginAccountId());//custId
                        jsonObject.put("telephone", UserManager.getInstance().getUser().getLoginName());
                        jsonObject.put("client", String.valueOf(4));
                        jsonObject.put("appKey", "YOUR_APP_KEY");
                        jsonObject.put("clientType", PayConstants.CLIENT_TYPE);
                        jsonObject.put("version", ScreenUtil.getVersionName());
                        jsonObject.put("userName", UserManager.getInstance().getUser().getNickName());
                        jsonObject.put("avatarUrl", UserManager.getInstance().getUser().getAvatar());
                        jsonObject.put("deviceId", ScreenUtil.getDeviceId(activity));
                        jsonObject.put("appType", "base");
                    } else {
                        jsonObject.put("token", "");
                        jsonObject.put("custId", "");//custId
                        jsonObject.put("telephone", "");
                        jsonObject.put("client", String.valueOf(4));
                        jsonObject.put("appKey", "YOUR_APP_KEY");
                        jsonObject.put("clientType", PayConstants.CLIENT_TYPE);
                        jsonObject.put("version", ScreenUtil.getVersionName());
                        jsonObject.put("userName", "");
                        jsonObject.put("avatarUrl", "");
                        jsonObject.put("deviceId", ScreenUtil.getDeviceId(activity));
                        jsonObject.put("appType", "base");
                    }
                    // Exactly one reply is sent whichever way the login screen returns.
                    context.sendBridgeResult(jsonObject);
                }
            });
        }
    }

    private void registerPayResultBroadcast() {
        // Uses the application context, so the manager does not hold the calling activity.
        mBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getContext().getApplicationContext());
        // The action "coupon" must match the action sendPayStatus broadcasts, or the result never
        // reaches mReceiver.
        IntentFilter filter = new IntentFilter("coupon");
        mBroadcastManager.registerReceiver(mReceiver, filter);
    }

    /** The WeChat result, as the pay-result screen broadcast it to the module that paid. */
    private Unit sendPayStatus(int payStatus) {
        // Posts through the same manager mReceiver was registered on, so it relies on
        // registerPayResultBroadcast having run first. Returning Unit lets the Kotlin callback
        // lambdas use this method directly.
        mBroadcastManager.sendBroadcast(new Intent("coupon").putExtra("payStatus", payStatus));
        return Unit.INSTANCE;
    }

    private void unRegisterPayResultBroadcast() {
        // Clearing the manager means a second call does nothing.
        if (null != mBroadcastManager && null != mReceiver) {
            mBroadcastManager.unregisterReceiver(mReceiver);
            mBroadcastManager = null;
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without payStatus reads as 0 and is reported as success. -1 maps to
            // cancel and -2 to fail.
            int payStatus = intent.getIntExtra("payStatus", 0);
            if (payStatus == 0) {
                payCallback(CHANNEL_WECHAT_APP, PAY_STATUS_ALI_SUC, mContext);
            } else if (payStatus == -1) {
                payCallback(CHANNEL_WECHAT_APP, PAY_STATUS_ALI_CANCEL, mContext);
            } else if (payStatus == -2) {
                payCallback(CHANNEL_WECHAT_APP, PAY_STATUS_ALI_FAIL, mContext);
            }
            // Unregisters after the first broadcast whatever its status, so each WeChat payment
            // handles one result. A status other than 0, -1 or -2 unregisters without replying.
            unRegisterPayResultBroadcast();
        }
    };

    private void payCallback(String channelId, String status, H5BridgeContext context) {
        // The page receives an object with just channelId and payStatus, for example
        // {"channelId":"1","payStatus":PAY_STATUS_ALI_FAIL's value} after an Alipay error.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channelId", channelId);
        jsonObject.put("payStatus", status);
        context.sendBridgeResult(jsonObject);
    }

    public static void finishMiniApp(String appId) {
        // Looks up a running mini app by id and clears the apps above it in its context. If no app
        // has that id, nothing happens.
        MicroApplication app = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findAppById(appId);
        if (app != null) {
            app.getMicroApplicationContext().clearTopApps();
        }
    }

    /**
     * Registers this class for the "page" scope with every action in list. Pages can only reach
     * these actions after this has run.
     */
    public static void injectItself() {
        Log.d(TAG, "inject " + TAG + " plugin");
        // Sized to the list, so toArray fills this array instead of allocating another.
        String[] arr = new String[list.size()];
        MPNebula.registerH5Plugin(H5MiniAppPlugin.class.getName(), "com-fenvolin-xiningAndroid0971", "page",
                list.toArray(arr));
    }

    /**
     * Joins the names, each followed by "|". For example, ["a","b"] gives "a|b|". A null or empty
     * list gives "".
     */
    public static String getH5PluginEvents(List<String> events) {
        StringBuilder builder = new StringBuilder();
        if (events != null && !events.isEmpty()) {
            for (String event : events) {
                builder.append(event);
                builder.append("|");
            }
        }
        return builder.toString();
    }

    private static class MyHandler extends Handler {
        H5MiniAppPlugin.AlipayResult alipayResult;

        MyHandler(H5MiniAppPlugin.AlipayResult alipayResult) {
            super();
            this.alipayResult = alipayResult;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    private interface AlipayResult {
        void alipayResult(String payStatus);
    }

    public void toShare(Activity activity, String url, String title) {
        // Builds a plain-text send intent and shows the system chooser titled with the share
        // prompt. The text is the from_bus string followed directly by the url.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, TextUtils.isEmpty(title) ? "分享" : title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.from_bus) + url);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(sendIntent, "分享到"));
    }

    private void newShare(final H5Event event, final H5BridgeContext context) {
        event.getActivity().getApplicationContext();
        ShareBean shareBean = new ShareBean();
        JSONObject object = event.getParam();

        final JSONObject obj = object;
        // Built only on the first call. Later calls reuse it with a new ShareBean, while the
        // listener still refers to the first event.
        if (mShareNew == null) {
            mShareNew = new ShareHelper(event.getActivity(), new ShareService.ShareActionListener() {
                @Override
                public void onComplete(int shareTo) {
                    if (event != null && event.getActivity() != null) {
                        // Toasts are posted through runOnUiThread so they show on the main thread
                        // whichever thread calls the listener.
                        event.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("分享成功");
                            }
                        });
                    }
                }

                @Override
                public void onException(int i, final ShareException e) {
                    if (event != null && event.getActivity() != null) {
                        event.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(e == null ? "分享失败" : e.getMessage());
                            }
                        });
                    }
                }
            }, null);
        }
        // The image is decoded and written on a separate thread, and that thread hands the file to
        // mShareNew through setImageFile.
        if (obj.containsKey("shareImageData")) {
            shareBean.setImage(true);
            // 在后台线程把 base64 图片数据写成文件
            new Thread(() -> {
                final String imData = obj.getString("shareImageData");
                File image;
                if (imData.contains(",")) {
                    // Drops everything up to and including the first comma. For
                    // "data:image/jpeg;base64,ABCD", the prefix before the comma has 22
                    // characters, so the substring starts at 23 and yields "ABCD".
                    String base64Str = imData.substring(
                            imData.substring(0, imData.indexOf(",")).length() + 1, imData.length());
                    image =
                            ImageFileUtil.base64ToFile(base64Str, Environment.getExternalStorageDirectory().getAbsolutePath() + "/shareImages",
                                    System.currentTimeMillis() + ".jpg");
                } else {
                    image =
                            ImageFileUtil.base64ToFile(imData, Environment.getExternalStorageDirectory().getAbsolutePath() + "/shareImages",
                                    System.currentTimeMillis() + ".jpg");
                }

                mShareNew.setImageFile(image);
            }).start();
        } else {
            shareBean.setImage(false);
        }
        // Each key is optional. A missing key leaves that ShareBean field at its default.
        if (obj.containsKey("shareUrl")) {
            shareBean.setShareUrl(obj.getString("shareUrl"));
        }
        if (obj.containsKey("shareTitle")) {
            shareBean.setTitle(obj.getString("shareTitle"));
        }
        if (obj.containsKey("shareSubtitle")) {
            shareBean.setContent(obj.getString("shareSubtitle"));
        }
        if (obj.containsKey("shareImage")) {
            shareBean.setShareIcon(obj.getString("shareImage"));
        }

        // Runs on the calling thread right after the background image thread is started.
        mShareNew.share(shareBean);
    }
}
