/*
 * Shows the signed-in user's card pack in one RecyclerView adapter: bus cards, plus coupons and
 * merchant entries when coupons are enabled. onCreate builds the adapter empty, then loadCards
 * starts up to three asynchronous requests. Each request has its own static callback that writes
 * its part into the adapter and redraws the list. Only the card request drives the waiting dialog;
 * coupon and merchant results arrive independently and in any order. onNewIntent repeats the load,
 * so a reused instance refreshes its data.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.JalrodexCardPackAdapter;
import com.zt.paymodule.api.CouponApiHelper;
import com.fenvolin.pay.util.TakeBusCardManager;
import com.zt.publicmodule.app.activity.ActivityStack;
import com.fenvolin.common.ui.BaseActivity;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.widget.DialogWaiting;
import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.vo.CommercialTenantBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.zt.paymodule.net.response.BusCard;

import java.util.ArrayList;
import java.util.List;

public class JalrodexCardPackActivity extends BaseActivity {

    JalrodexCardPackAdapter adapter;
    DialogWaiting waitingDialog;

    public static void start(Activity context) {
        Intent intent = new Intent(context, JalrodexCardPackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is routed to ActivityStack, the same call the navigation icon makes in
        // onNavigationClick.
        ActivityStack.getInstance().finishCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_jalrodex_card_pack,true, R.drawable.ic_black_back,-1);
        setTitleText(getString(R.string.card_pack),Color.BLACK);
        setImmersionBar();
        // build only creates the dialog. loadCards shows it later, and only for a signed-in user.
        waitingDialog = DialogWaiting.build(this);
        initRecyclerView();

        loadCards();
    }

    private void setImmersionBar(){
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.statusBarDarkFont(true);
        bar.init();
    }

    private void initRecyclerView() {
        RecyclerView xmlist = findViewById(R.id.rv_card_pack);
        xmlist.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JalrodexCardPackAdapter(this);
        // Starts with no coupons and a count of 0, so the list can be drawn before any response
        // arrives.
        adapter.setCoupons(null, 0);
        xmlist.setAdapter(adapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadCards();
    }

    private void loadCards() {
        // Nothing is requested while signed out, and the list keeps whatever it already holds.
        if (UserManager.getInstance().isLoggedIn()) {
            waitingDialog.show();
            TakeBusCardManager.getInstance().loadCardList(new CardPackCallback(this));
            if (ConfigUtil2.isCouponEnabled()){
                // The coupon and merchant queries run alongside the card request and never touch
                // the waiting dialog. Their results may land before or after the cards.
                CouponApiHelper.getInstance().getCouponApi().queryCouponList(UserManager.getInstance().getUserId(),
                        "1", "1", "10", new CardPackCouponCallback(this));
                CouponApiHelper.getInstance().getCouponApi().praiseCouponByUserId(UserManager.getInstance().getUserId(),
                        "1", "1", "10", new CardPackPraiseCallback(this));
            }else {
                // With coupons disabled, the coupon section is emptied explicitly. This clears
                // coupons left from an earlier load on a reused instance.
                adapter.setCoupons(null, 0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onNavigationClick(int id) {
        ActivityStack.getInstance().finishCurrentActivity();
    }

    @Override
    protected void onRecordClick() {
        super.onRecordClick();
        TakeBusRecordActivity.start(this);
    }

    /**
     * Dismisses the dialog on either outcome. On failure the adapter keeps its previous cards and
     * is not redrawn.
     */
    static class CardPackCallback implements TakeBusCardManager.GetCardListListener {
        private final JalrodexCardPackActivity activity;

        CardPackCallback(JalrodexCardPackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGetCardListSuc(List<BusCard> cards) {
            activity.waitingDialog.dimiss();
            activity.adapter.setCards(cards);
            activity.adapter.notifyDataSetChanged();
        }

        @Override
        public void onGetCardListFail(String msg) {
            activity.waitingDialog.dimiss();
        }
    }

    static class CardPackCouponCallback implements BodyCallBack<ResultData<CouponCommonBody>> {
        private final JalrodexCardPackActivity activity;

        CardPackCouponCallback(JalrodexCardPackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ResultData<CouponCommonBody> result) {
            activity.adapter.setCoupons(result.getBody(), result.getResultCount());
            activity.adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // A failed coupon query empties the coupon section rather than leaving earlier coupons
            // on screen.
            activity.adapter.setCoupons(null, 0);
            activity.adapter.notifyDataSetChanged();
        }
    }

    static class CardPackPraiseCallback implements BodyCallBack<ResultData<CommercialTenantBody>> {
        private final JalrodexCardPackActivity activity;

        CardPackPraiseCallback(JalrodexCardPackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ResultData<CommercialTenantBody> result) {
            // A null body becomes an empty list before it reaches the adapter; the result count is
            // passed through unchanged.
            activity.adapter.setCommercialTenants(result.getBody() == null ? new ArrayList<>() : result.getBody(), result.getResultCount());
            activity.adapter.notifyDataSetChanged();
        }

        /**
         * On failure the merchant entries stay as they were.
         */
        @Override
        public void onFailed(String message) {
        }
    }
}
