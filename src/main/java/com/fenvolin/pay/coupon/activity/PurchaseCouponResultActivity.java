/*
 * Shows the result of a coupon purchase with the coupon's image, and leads either to the purchase
 * center or out to the main screen. Both the title bar's left button and the back key close every
 * activity except the main one. Because of this, the screen never simply returns to whatever lies
 * beneath it.
 */
package com.fenvolin.pay.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvolin.common.application.AppManager;
import com.fenvolin.common.net.ImgLoadTask;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.pay.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PurchaseCouponResultActivity extends BaseActivity {


    @Override
    protected void handleLeftEvent(int id) {
        AppManager.getAppManager().finishAllActivityExcludeMain();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default one-step back does not run.
        AppManager.getAppManager().finishAllActivityExcludeMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_coupon_result);
        setTitle(getString(R.string.purchase_success));
        initViews();
    }

    private void initViews() {
        String couponIcon=getIntent().getStringExtra("iconUrlToPurchase");
        RoundedImageView imageView=findViewById(R.id.iv_coupon);
        // The default coupon drawable is passed as the image loader's placeholder.
        ImgLoadTask.loadImage(this, couponIcon,imageView, R.drawable.img_coupon_default);

        findViewById(R.id.rel_count_detail).setVisibility(View.GONE);
        findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(PurchaseCouponResultActivity.this, PurchaseCenterActivity.class);
                // NO_HISTORY keeps the new purchase center out of the back stack once the user
                // leaves it, and finish below removes this result screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(i);
                finish();
            }
        });
        findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(PurchaseCouponResultActivity.this, PurchaseCenterActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(i);
                finish();
            }
        });
    }
}
