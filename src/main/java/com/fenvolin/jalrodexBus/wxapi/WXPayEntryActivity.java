/*
 * Shows the result of a WeChat Pay request on one of two screens, chosen by the shared flag
 * PayConstants.isPurchase: a coupon purchase result with two follow-up buttons, or a recharge
 * result that shows PayConstants.rechargeAmount. onCreate picks the layout, binds that screen's
 * views, then hands the launch intent to the WeChat API, which reports back through onResp.
 * onNewIntent repeats this hand-off when an intent reaches the existing instance. onResp reads the
 * same flag, so the flag must keep the value it had in onCreate, because only that branch's views
 * are bound.
 */
package com.fenvolin.jalrodexBus.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.jalrodexBus.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zt.paymodule.constant.PayConstants;
import com.zt.paymodule.activity.BasePayActivity;
import com.zt.paymodule.activity.TakeBusCouponListActivity;
import com.zt.paymodule.util.CouponUtil;
import com.zt.publicmodule.app.activity.ActivityStack;
import com.zt.publicmodule.core.net.ImageLoader2;
import com.zt.publicmodule.core.util.AgreementUtil;
import com.fenvolin.common.util.CommonUtils;

public class WXPayEntryActivity extends BasePayActivity implements IWXAPIEventHandler {
    /**
     * Created in onCreate; onNewIntent uses it without a null check, so it relies on onCreate
     * having run first.
     */
    private IWXAPI api;
    /**
     * Bound only in recharge mode and null in purchase mode, like rechargeValue.
     */
    private TextView rechargeTv;
    private TextView rechargeValue;
    /**
     * Bound only in purchase mode by initViews.
     */
    private TextView resultTv;

    /**
     * Must run after setContentView(activity_purchase_result), because every id it looks up
     * belongs to that layout.
     */
    private void initViews() {
        RoundedImageView iv_coupon = (RoundedImageView) findViewById(R.id.iv_coupon);
        ImageLoader2.display(this, PayConstants.couponImageUrl, iv_coupon);

        findViewById(R.id.rel_count_detail).setVisibility(View.GONE);

        findViewById(R.id.tv_yes).setOnClickListener(new TvYesClickListener(this));

        findViewById(R.id.bt_yes).setOnClickListener(new BtYesClickListener(this));

        resultTv = (TextView) findViewById(R.id.tv_result);
    }

    /**
     * In purchase mode the title action closes every activity held by ActivityStack instead of
     * only this screen.
     */
    @Override protected void onTitleAction(int i) {
        if (PayConstants.isPurchase) {
            ActivityStack.getInstance().finishAll();
        } else {
            super.onTitleAction(i);
        }
    }

    /**
     * Clears the saved agreement state before this screen is finished, then lets the base class
     * run its own handling.
     */
    @Override protected void onExtra() {
        AgreementUtil.clearAgreement((Context) this);
        finish();
        super.onExtra();
    }

    @Override
    public void onBackPressed() {
        if (PayConstants.isPurchase) {
            ActivityStack.getInstance().finishAll();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PayConstants.isPurchase) {
            setContentView(R.layout.activity_purchase_result);
            setCenterTitle("购买结果");
            initViews();
        } else {
            setContentView(R.layout.activity_wx_payment);
            setTitleAndRightColor(false, "充值结果", "完成", R.color.orange);
            rechargeTv = (TextView) findViewById(R.id.recharge_tv);
            rechargeValue = (TextView) findViewById(R.id.recharge_value);
        }

        // The views are bound first because the response callback writes into them.
        api = WXAPIFactory.createWXAPI(this, CommonUtils.getWxAppid(this));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest payment intent rather than the one that first
        // launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; this screen only reacts to payment responses.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("MicroMsg.SDKSample", "onPayFinish, errCode = " + resp.errCode);
        Log.e("onResp", "onPayFinish, errCode = " + resp.errCode);
        if (PayConstants.isPurchase) {
            // Responses of any other type leave the screen as it was laid out.
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // errCode -2 is shown as cancelled; both follow-up buttons are disabled so the
                // user cannot go on to the coupon list.
                if (resp.errCode == -2) {
                    resultTv.setText("支付取消");
                    Drawable rightImg = getResources().getDrawable(R.drawable.recharge_failed);
                    // setCompoundDrawables draws nothing useful without bounds, so the drawable
                    // gets its minimum size first.
                    rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                    resultTv.setCompoundDrawables(null, rightImg, null, null);

                    findViewById(R.id.tv_yes).setEnabled(false);
                    findViewById(R.id.bt_yes).setEnabled(false);
                } else if (resp.errCode == -1) {
                    resultTv.setText("支付失败");
                    Drawable rightImg = getResources().getDrawable(R.drawable.recharge_failed);
                    rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                    resultTv.setCompoundDrawables(null, rightImg, null, null);

                    findViewById(R.id.tv_yes).setEnabled(false);
                    findViewById(R.id.bt_yes).setEnabled(false);
                } else if (resp.errCode == 0) {
                    resultTv.setText("支付成功");
                    Drawable rightImg = getResources().getDrawable(R.drawable.buy_success);
                    rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                    resultTv.setCompoundDrawables(null, rightImg, null, null);

                    findViewById(R.id.tv_yes).setEnabled(true);
                    findViewById(R.id.bt_yes).setEnabled(true);

                    CouponUtil.refreshCoupon();
                }
            }
        } else {
            // The amount is shown for every response, before the type or result is checked.
            rechargeValue.setText(PayConstants.rechargeAmount);
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                if (resp.errCode == -2) {
                    rechargeTv.setText("支付取消");
                    Drawable rightImg = getResources().getDrawable(R.drawable.recharge_failed);
                    rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                    rechargeTv.setCompoundDrawables(null, rightImg, null, null);
                } else if (resp.errCode == -1) {
                    rechargeTv.setText("支付失败");
                    Drawable rightImg = getResources().getDrawable(R.drawable.recharge_failed);
                    rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                    rechargeTv.setCompoundDrawables(null, rightImg, null, null);
                } else if (resp.errCode == 0) {
                    rechargeTv.setText("支付成功");
                    Drawable rightImg = getResources().getDrawable(R.drawable.recharge_success);
                    rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                    rechargeTv.setCompoundDrawables(null, rightImg, null, null);
                }
            }
        }
    }

    /** After a purchase: on to the coupon list. */
    static class TvYesClickListener implements View.OnClickListener {
        /**
         * Kept so the click can open the coupon list from this activity and then close it.
         */
        private final WXPayEntryActivity activity;

        TvYesClickListener(WXPayEntryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The list is started before finish, so the result screen does not remain behind it.
            TakeBusCouponListActivity.start(activity);
            activity.finish();
        }
    }

    /** After a purchase: done, every screen of the purchase closes. */
    static class BtYesClickListener implements View.OnClickListener {
        /**
         * The activity argument is not kept; the click closes screens through ActivityStack
         * instead.
         */
        BtYesClickListener(WXPayEntryActivity activity) {
        }

        @Override
        public void onClick(View v) {
            ActivityStack.getInstance().finishAll();
        }
    }
}
