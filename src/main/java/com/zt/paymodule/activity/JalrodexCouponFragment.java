/*
 * A coupon tab that shows the user's coupon and its QR code, keeps the screen at full brightness
 * and blocks screenshots while visible. onCreateView registers for EventBus events, builds the
 * CouponViewController and loads the coupon list. The list callback then generates a code for the
 * controller's current coupon. pendingAction records which step to resume once account info is
 * available. loadAccountInfo fetches that info when no account id is stored, after which
 * AccountInfoCallback calls dispatchPendingAction; otherwise it dispatches at once. Bus events,
 * activity results and reloadAfterLogin all feed back into these two loads.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.vo.CouponListOrIconBody;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.zt.paymodule.R;
import com.zt.paymodule.api.CouponApiHelper;
import com.zt.paymodule.net.CardTypes;
import com.zt.paymodule.util.AccountInfoUtil;
import com.zt.paymodule.util.CouponUtil;
import com.zt.paymodule.viewcontroller.CouponViewController;
import com.fenvolin.common.model.ClientEvent;
import com.zt.publicmodule.core.util.AppStartupUtil;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.widget.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JalrodexCouponFragment extends BaseFragment {

    AccountInfoBody accountInfo;
    /**
     * Selects what dispatchPendingAction runs: 11 builds the account code and 10 regenerates the
     * coupon code. Any other value, including 0 and 9001, runs nothing.
     */
    int pendingAction = 0;
    CouponViewController couponViewController;


    /**
     * Set only once the view and controller exist. Until then loadCouponList returns at once,
     * since it uses the controller.
     */
    private boolean viewReady = false;

    /**
     * The reload is posted to the main thread, and skipped when the fragment is not attached.
     */
    final void refreshOnUiThread() {
        if(getActivity() != null)
            getActivity().runOnUiThread(new CouponRefreshTask(JalrodexCouponFragment.this));
    }

    private String getQrCodeContent(){
        return ConfigUtil2.getValue(getContext(), CardTypes.QR_CODE_KEY);
    }

    public void showCouponDetail() {
        // Builds the account QR code through CouponUtil and shows it in the same controller.
        CouponUtil.generateAccountQrCode(getActivity(),couponViewController);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleClientEvent(ClientEvent event) {
        // Each event acts only when its payload is Boolean true; the instanceof test guards the
        // unboxing cast. The subscription delivers events on the main thread.
        if (TextUtils.equals(event.getMsg(), "refresh_coupon_buy_suc") && event.getObj() instanceof Boolean && (boolean)event.getObj()) {
            loadCouponList();
        }else if (TextUtils.equals(event.getMsg(), "user_log_out") && event.getObj() instanceof Boolean && (boolean)event.getObj()) {
            // Passes 0, which equals View.VISIBLE, so logging out shows the login view.
            couponViewController.setLoginViewVisibility(0);
        }else if (TextUtils.equals(event.getMsg(), "refresh_coupon_qrcode") && event.getObj() instanceof Boolean && (boolean)event.getObj()) {
            loadAccountInfo();
        }
    }

    public void dispatchPendingAction() {
        if (pendingAction == 11) {
            showCouponDetail();
        } else if (pendingAction == 10) {
            generateQrCode(couponViewController.getCouponId());
        }
    }

    public void loadAccountInfo() {
        couponViewController.setType(0);
        // An empty stored account id means the account must be fetched first, and the callback
        // dispatches afterwards. A stored id dispatches straight away.
        if(TextUtils.isEmpty(AccountInfoUtil.getInstance(getActivity()).getAccountId()))
            AccountCode.getInstance(getActivity().getApplicationContext()).getAccountInfo(UserManager.getInstance().getUserId(), new AccountInfoCallback(JalrodexCouponFragment.this));
        else {
            dispatchPendingAction();
        }
    }



    public int getPendingAction() {
        return pendingAction;
    }

    public void loadCouponList() {
        if(!viewReady) return;

        // 9001 matches no branch in dispatchPendingAction, so an account load that finishes before
        // the list callback does nothing. The list callback sets 10 itself.
        pendingAction = 9001;
        if(UserManager.getInstance().isLoggedIn()) {
            couponViewController.setLoginViewVisibility(View.GONE);
            couponViewController.showWaiting();
            CouponApiHelper.getInstance().getCouponApi().queryCouponListOrIcon(UserManager.getInstance().getUserId(),new CouponListCallback(JalrodexCouponFragment.this));
        } else {
            couponViewController.setLoginViewVisibility(View.VISIBLE);
        }
    }

    public void reloadAfterLogin() {
        // 11 makes the next dispatch build the account code instead of the coupon code.
        pendingAction = 11;
        loadAccountInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9001 reloads the coupon list. Every other code reloads account info and
        // then dispatches the pending action.
        if(requestCode == 9001) {
            loadCouponList();
        }else {
            loadAccountInfo();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is checked because onCreateView can run again after onDestroyView has
        // unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 屏幕亮度
        setWindowBrightness(getActivity(), 1.0f);
        // 防截屏
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        View view;
        if (AppStartupUtil.isLongScreen()) {
            view = inflater.inflate(R.layout.fragment_jalrodex_coupon_long, null, false);
        } else {
            view = inflater.inflate(R.layout.fragment_jalrodex_coupon, null, false);
        }

        couponViewController = new CouponViewController(JalrodexCouponFragment.this,view);

        viewReady = true;
        loadCouponList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // In-flight callbacks test for this null to drop late results.
        if(couponViewController != null) {
            couponViewController.unbind();
            couponViewController = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Brightness and the secure flag belong to the host activity's window, so they persist
        // across screens until changed here. They are therefore toggled with the fragment's
        // visibility.
        if (hidden) {
            // 恢复原始亮度
            setWindowBrightness(getActivity(), -1.0f);
            // 取消防截屏
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            setWindowBrightness(getActivity(), 1.0f);
            // 防截屏
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    private void setWindowBrightness(Activity context, float brightness) {
        Window window = context.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // 1.0f is full brightness, and a negative value hands control back to the user's
        // preference.
        layoutParams.screenBrightness = brightness;
        window.setAttributes(layoutParams);
    }

    public void generateQrCode(String couponId) {
        // With an empty id, no task starts and the controller is never told that generation began.
        if(TextUtils.isEmpty(couponId))
            return;

        couponViewController.onCouponQrCodeGenStart();
        // The controller is passed so the asynchronous task can deliver the finished code to it.
        new CouponUtil.QrCodeTask(getActivity(), couponViewController,getQrCodeContent()).execute(couponId);
    }

    static class CouponRefreshTask implements Runnable {
        private final JalrodexCouponFragment fragment;

        CouponRefreshTask(JalrodexCouponFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.loadCouponList();
        }
    }

    /** The account is known (its card number kept): the action waiting for it goes on. */
    static class AccountInfoCallback implements OnAccountCodeListener {
        private final JalrodexCouponFragment fragment;

        AccountInfoCallback(JalrodexCouponFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(String resultCode, String resultMsg, Object body) {
            AccountInfoBody info = (AccountInfoBody) body;
            // The account listener's results are moved to the main thread, and a detached fragment
            // drops them.
            if (fragment.getActivity() == null) return;
            fragment.getActivity().runOnUiThread(() -> {
                fragment.accountInfo = info;
                // The card number is stored in AccountInfoUtil. The controller check covers a view
                // destroyed before this runs.
                AccountInfoUtil.getInstance(fragment.getActivity()).setEcardNo(info.getEcardNo());
                if (fragment.couponViewController != null) fragment.dispatchPendingAction();
            });
        }

        @Override
        public void onFail(String resultCode, String resultMsg) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(() -> {
                    if (fragment.couponViewController != null) fragment.couponViewController.dismissWaitingAndShowLightException();
                });
            }
        }
    }

    /** The user's coupons: the first one's code is made. */
    static class CouponListCallback implements BodyCallBack<ResultData<CouponListOrIconBody>> {
        private final JalrodexCouponFragment fragment;

        CouponListCallback(JalrodexCouponFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(ResultData<CouponListOrIconBody> result) {
            // Dropped if the view was destroyed in the meantime.
            if (fragment.couponViewController == null) return;
            fragment.couponViewController.dismissWaiting();
            fragment.couponViewController.setCoupons(result.getBody());
            // Setting 10 makes a later dispatch, from an activity result or an account load,
            // regenerate this coupon's code. Generation also starts now from the controller's
            // current coupon id.
            fragment.pendingAction = 10;
            fragment.generateQrCode(fragment.couponViewController.getCouponId());
        }

        @Override
        public void onFailed(String message) {
            if (fragment.couponViewController != null) fragment.couponViewController.dismissWaitingAndShowLightException();
        }
    }
}
