/*
 * Shows one coupon's QR code or a one-line exception and regenerates the code on a timer.
 * Everything goes through one Runnable, retry: a tap on the exception line runs it, and each shown
 * code schedules it for one minute later on a main-thread Handler. initQrcodeResetTask clears any
 * pending run before a new one is scheduled, so at most one is waiting. The states NO_LOGIN,
 * NO_ACCOUNT_INFO, BLACK_LIST, QRCODE_FAIL and SUC come from the implemented interfaces. unbind
 * cancels the timer and drops retry.
 */
package com.zt.paymodule.viewcontroller;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvolin.pay.viewcontroller.BaseCouponQrCodeViewController;
import com.fenvolin.pay.viewcontroller.BaseViewController;
import com.jalrodex.TQR.couponlib.model.vo.CouponListOrIconBody;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.JalrodexCouponFragment;
import com.zt.paymodule.util.QrCodeUtil;
import com.zt.publicmodule.core.util.AgreementUtil;

import java.util.List;

/**
 * The coupon code area: the login prompt, the coupon's name and code, a waiting mark and the
 * exception line (a tap tries again); a shown code is made again after a minute.
 */
public class CouponViewController implements BaseCouponQrCodeViewController, BaseViewController {
    /**
     * 60,000 ms is one minute between showing a code and asking for a new one.
     */
    private static final long CODE_LIFE_MS = 60_000;
    /**
     * Bound to the main looper, so the scheduled retry runs on the UI thread and can touch the
     * views.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    View root;
    /**
     * Null until a constructor sets it and again after unbind; every call site checks for null.
     */
    Runnable retry;
    private int type;
    private String couponId;

    public CouponViewController(Fragment fragment, View root) {
        this(root);
        // The cast runs each time retry runs, so the fragment must be a JalrodexCouponFragment or
        // the retry throws ClassCastException.
        retry = () -> ((JalrodexCouponFragment) fragment).loadCouponList();
    }

    /**
     * Package-private and leaves retry null, so a subclass must set retry itself, as the detail
     * controller does.
     */
    CouponViewController(View root) {
        this.root = root;
        root.findViewById(R.id.btn_coupon_login).setOnClickListener(v -> AgreementUtil.toLogin(v.getContext()));
        root.findViewById(R.id.tv_coupon_exception).setOnClickListener(v -> handleExceptionBtnClick());
    }

    public void setLoginViewVisibility(int visibility) {
        root.findViewById(R.id.ll_coupon_login).setVisibility(visibility);
    }

    /** The user's first coupon is the one the code is for; none shows the exception line. */
    public void setCoupons(List<CouponListOrIconBody> coupons) {
        // A null or empty list leaves no coupon: couponId becomes null and the name is cleared.
        CouponListOrIconBody first = coupons == null || coupons.isEmpty() ? null : coupons.get(0);
        couponId = first == null ? null : first.getCouponId();
        ((TextView) root.findViewById(R.id.tv_coupon_name)).setText(first == null ? "" : first.getTemplateName());
        // With a coupon present, nothing is shown yet; the code comes later through
        // showCouponQrCode.
        if (first == null) updateExceptionView(NO_ACCOUNT_INFO);
    }

    public String getCouponId() {
        return couponId;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void showSelfQrCode(String code) {
        // The base interface's entry point; it follows the coupon path, which starts the
        // one-minute timer.
        showCouponQrCode(code);
    }

    @Override
    public void showCouponQrCode(String code) {
        ImageView image = root.findViewById(R.id.iv_coupon_qrcode);
        image.setImageBitmap(QrCodeUtil.createQrCodeBitmap(root.getContext(), code, 220, 220));
        image.setVisibility(View.VISIBLE);
        root.findViewById(R.id.tv_coupon_exception).setVisibility(View.GONE);
        // SUC is stored before the timer starts, so the type reads as success until the next
        // exception.
        type = SUC;
        initQrcodeAutoGenTask();
    }

    @Override
    public void handleExceptionBtnClick() {
        // The line is hidden first, so it does not stay visible while the retry is running.
        root.findViewById(R.id.tv_coupon_exception).setVisibility(View.GONE);
        if (retry != null) retry.run();
    }

    @Override
    public void initQrcodeResetTask() {
        // Passing null removes every pending callback and message on this handler, including the
        // scheduled retry.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initQrcodeAutoGenTask() {
        // Clears first: showing two codes in a row leaves one regeneration, one minute after the
        // later code.
        initQrcodeResetTask();
        // After unbind, retry is null and nothing is scheduled.
        if (retry != null) handler.postDelayed(retry, CODE_LIFE_MS);
    }

    @Override
    public boolean asWaitingShowing() {
        // The waiting mark's visibility is the only record of a request in progress; this class
        // keeps no flag for it.
        return root.findViewById(R.id.pb_coupon_waiting).getVisibility() == View.VISIBLE;
    }

    @Override
    public void dismissWaiting() {
        root.findViewById(R.id.pb_coupon_waiting).setVisibility(View.GONE);
    }

    @Override
    public void showWaiting() {
        root.findViewById(R.id.pb_coupon_waiting).setVisibility(View.VISIBLE);
    }

    @Override
    public void updateExceptionView(int type) {
        this.type = type;
        TextView text = root.findViewById(R.id.tv_coupon_exception);
        // Only NO_LOGIN, NO_ACCOUNT_INFO and BLACK_LIST have their own text; QRCODE_FAIL and any
        // other value get the tap-to-retry text.
        text.setText(type == NO_LOGIN ? "请先登录" : type == NO_ACCOUNT_INFO ? "暂无可用优惠券" : type == BLACK_LIST
                ? "账户已被限制使用" : "优惠券码生成失败，点击重试");
        text.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the image's space in the layout, unlike GONE.
        root.findViewById(R.id.iv_coupon_qrcode).setVisibility(View.INVISIBLE);
    }

    @Override
    public void dismissWaitingAndShowLightException() {
        dismissWaiting();
        // Ends the wait and shows the retry line in one call.
        updateExceptionView(QRCODE_FAIL);
    }

    @Override
    public void onCouponQrCodeGenComplete() {
        dismissWaiting();
    }

    @Override
    public void onCouponQrCodeGenStart() {
        showWaiting();
    }

    @Override
    public void unbind() {
        // Cancels the pending regeneration before retry is dropped, so a queued run cannot fire
        // later.
        initQrcodeResetTask();
        retry = null;
    }
}
