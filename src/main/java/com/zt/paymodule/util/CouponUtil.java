/*
 * Drives the self card code for a page controller. refreshCard asks the SDK for a code on a single
 * worker thread and posts the result to the main thread, where onRidingCode shows the code or a
 * numbered exception state. Some result codes start authorise: it updates keys, has the SDK build
 * a body, sends that body to BusCardApi.selfAuth, feeds the signature back and calls refreshCard
 * again. The loop therefore ends on success or when authTries reaches its cap. The remaining
 * methods are small helpers for recharge, events and coupon codes.
 */
package com.zt.paymodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvolin.common.net.JalrodexResponseListener;
import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener;
import com.jalrodex.TQR.ridingcodelib.RidingCode;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import com.zt.paymodule.activity.RechargeActivity;
import com.zt.paymodule.net.BusCardApi;
import com.zt.paymodule.net.CardTypes;
import com.zt.paymodule.viewcontroller.BaseTakeBusController;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.pay.viewcontroller.BaseCouponQrCodeViewController;
import com.zt.publicmodule.core.util.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The self card's ride code: rises it with the ride-code SDK and, where the SDK lacks its keys or
 * the issuer's signature, has the issuer sign (at most twice a page load) and tries again.
 */
public class CouponUtil {
    /**
     * One thread, so SDK code requests run one at a time and never on the main thread.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * Results are posted here so that controller calls run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Static and shared by every page. reset() must be called at each page load; otherwise, after
     * two signings, every later key failure goes straight to state 12.
     */
    private static int authTries = 0;

    /** A page load starts with a fresh count of signing attempts. */
    public static void reset() {
        authTries = 0;
    }

    public static void refreshCard(final Activity activity, final BaseTakeBusController controller) {
        // When no user is logged in, state 10 shows at once and the SDK is not called.
        if (!UserManager.getInstance().isLogin()) {
            controller.updateExceptionView(10);
            return;
        }
        final Context context = activity.getApplicationContext();
        final String userId = UserManager.getInstance().getCardNo();
        WORKER.execute(() -> {
            final ResultRidingCode result = RidingCode.getInstance(context).riseRidingCode(userId);
            MAIN.post(() -> onRidingCode(activity, controller, result));
        });
    }

    private static void onRidingCode(Activity activity, BaseTakeBusController controller, ResultRidingCode result) {
        // The answer arrives after a blocking SDK call, so the page may be gone by then. A
        // finishing activity or an inactive controller drops the answer.
        if (activity.isFinishing() || !controller.isActive()) {
            return;
        }
        switch (result.getResultCode()) {
            case "00000":
                // The code is stored before it is shown, so the last code outlives this page.
                AccountInfoUtil.getInstance(activity).setRidingCode(result.getRidingCode());
                controller.showSelfQrCode(result.getRidingCode());
                break;
            case "00003":
            case "00004":
            case "00005":
            case "00010":
            case "00012":
            case "00013":
                // Post-increment: counts 0 and 1 pass and sign again, and count 2 fails the test.
                // So a third such result in one page load shows state 12 instead of looping.
                if (authTries++ < 2) {
                    authorise(activity, controller);
                } else {
                    controller.updateExceptionView(12);
                }
                break;
            case "30054":
                controller.updateExceptionView(14);
                break;
            case "30002":
                controller.updateExceptionView(15);
                break;
            case "30253":
                controller.updateExceptionView(1000);
                break;
            default:
                // Any unlisted code, unknown ones included, ends in the generic state 12.
                controller.updateExceptionView(12);
        }
    }

    /** Fresh keys, the issuer's signature over the SDK's body, then the code again. */
    private static void authorise(final Activity activity, final BaseTakeBusController controller) {
        final Context context = activity.getApplicationContext();
        final String userId = UserManager.getInstance().getCardNo();
        // Keys are updated first, and only their success leads to signing. The listener's answers
        // are posted back to the main thread.
        RidingCode.getInstance(context).updateKeyData(new OnRidingCodeListener() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, String body) {
                MAIN.post(() -> sign(activity, controller, userId));
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                MAIN.post(() -> controller.updateExceptionView(12));
            }
        });
    }

    private static void sign(final Activity activity, final BaseTakeBusController controller, String userId) {
        // One SDK result supplies both the body the issuer signs and the parameters that go back
        // with the signature.
        final ResultDataInfo data = RidingCode.getInstance(activity.getApplicationContext()).updateCardIssuerSignBodyDataWithCustomContent(userId, "");
        // Stops on a non-success result or an empty body, since there would be nothing for the
        // issuer to sign.
        if (!"00000".equals(data.getResultCode()) || TextUtils.isEmpty(data.getSignBodyData())) {
            controller.updateExceptionView(12);
            return;
        }
        BusCardApi.getInstance().selfAuth(data.getSignBodyData(), new JalrodexResponseListener<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> response) {
                // A null response gives a null sign, which is passed on as it is.
                String sign = response == null ? null : response.get("sign");
                RidingCode.getInstance(activity.getApplicationContext()).updateCardIssuerDataWithCustomContent(data.getSignParamData(), sign,
                        CardTypes.ISSUER_PUBLIC_KEY, new OnRidingCodeListener() {
                            @Override
                            public void onSuccess(String resultCode, String resultMsg, String body) {
                                // Success runs refreshCard again, which asks for the code afresh.
                                // authTries is not reset here, so the cap still holds.
                                MAIN.post(() -> refreshCard(activity, controller));
                            }

                            @Override
                            public void onFail(String resultCode, String resultMsg) {
                                MAIN.post(() -> controller.updateExceptionView(12));
                            }
                        });
            }

            @Override
            public void onError(Throwable t, String msg) {
                controller.updateExceptionView(12);
            }
        });
    }

    /** The pay module's recharge screen, for result 1001: the card page reloads when the user comes back. */
    public static void openRecharge(Activity activity, BaseTakeBusController controller) {
        // Started from the controller's fragment, so the result comes back to that fragment.
        controller.getFragment().startActivityForResult(new Intent(activity, RechargeActivity.class), 1001);
    }

    /** The logged-in user's phone (the login name). */
    public static String getPhone() {
        return UserManager.getInstance().getUser().getLoginName();
    }

    /** No-password pay is signed: the coupon page renews its code. */
    public static void onWithholdSuccess() {
        EventBus.getDefault().post(new ClientEvent("refresh_coupon_qrcode", true));
    }

    /** A coupon was bought: the coupon page reloads its coupons. */
    public static void refreshCoupon() {
        EventBus.getDefault().post(new ClientEvent("refresh_coupon_buy_suc", true));
    }

    /** Makes a coupon's code (the configured code key, the coupon and the time) and shows it. */
    public static class QrCodeTask extends AsyncTask<String, Void, String> {
        private final BaseCouponQrCodeViewController controller;
        private final String content;

        public QrCodeTask(Activity activity, BaseCouponQrCodeViewController controller, String content) {
            this.controller = controller;
            this.content = content;
        }

        @Override
        protected String doInBackground(String... couponIds) {
            // Joins content (empty when null), the first coupon id, and the current Unix seconds
            // as at least eight upper-case hex digits. For example, content "K", coupon "7" and
            // 255 seconds give "K7000000FF". At least one coupon id must be passed.
            return (content == null ? "" : content) + couponIds[0] + String.format("%08X", System.currentTimeMillis() / 1000);
        }

        @Override
        protected void onPostExecute(String code) {
            // Runs on the main thread once the code is built. The view is told the code first,
            // then that generation is complete.
            controller.showCouponQrCode(code);
            controller.onCouponQrCodeGenComplete();
        }
    }

    /** Shows the user's account code (the ride-code SDK's riding code) in the coupon area. */
    public static void generateAccountQrCode(Activity activity, BaseCouponQrCodeViewController controller) {
        final Context context = activity.getApplicationContext();
        final String userId = UserManager.getInstance().getCardNo();
        // Uses the same single worker as refreshCard, so this request waits behind any request in
        // flight. A failure shows the light exception rather than a numbered state.
        WORKER.execute(() -> {
            final ResultRidingCode result = RidingCode.getInstance(context).riseRidingCode(userId);
            MAIN.post(() -> {
                if ("00000".equals(result.getResultCode())) controller.showSelfQrCode(result.getRidingCode());
                else controller.dismissWaitingAndShowLightException();
            });
        });
    }
}
