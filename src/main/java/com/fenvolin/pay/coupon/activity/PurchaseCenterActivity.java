/*
 * Shows the names of available coupon activities as plain text lines in one TextView. onCreate
 * sets the layout and title, then asks CouponApiHelper's coupon API for the activity list of the
 * logged-in account, passing "1" and "10" as given. The callback then fills the text.
 */
package com.fenvolin.pay.coupon.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvolin.common.manager.UserInfoManager;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.pay.R;
import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.vo.ActivityListBody;
import com.zt.paymodule.api.CouponApiHelper;

/**
 * The coupon purchase center: the coupon activities on sale, from the coupon SDK.
 */
public class PurchaseCenterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_center);
        setTitle(getString(R.string.purchase_center));
        TextView list = findViewById(R.id.tv_activities);
        CouponApiHelper.getInstance().getCouponApi().getActivityList(UserInfoManager.INSTANCE.getLoginAccountId(), "1", "10",
                new BodyCallBack<ResultData<ActivityListBody>>() {
                    @Override
                    public void onSuccess(ResultData<ActivityListBody> result) {
                        // Each name is followed by a newline and trim drops the last one: names A
                        // and B become "A\nB". A null result or body leaves the builder empty,
                        // which shows the purchase_center_empty text.
                        StringBuilder names = new StringBuilder();
                        if (result != null && result.getBody() != null) {
                            for (ActivityListBody activity : result.getBody()) {
                                names.append(activity.getActivityName()).append('\n');
                            }
                        }
                        list.setText(names.length() == 0 ? getString(R.string.purchase_center_empty) : names.toString().trim());
                    }

                    @Override
                    public void onFailed(String message) {
                        // The failure message replaces the list text as it is.
                        list.setText(message);
                    }
                });
    }
}
