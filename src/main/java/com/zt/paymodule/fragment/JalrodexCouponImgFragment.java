/*
 * Shows one coupon taken from the fragment arguments: a CouponListOrIconBody stored under
 * "coupon". It fills a value line whose style depends on the coupon kind, a count-left line and an
 * icon. onCreateView inflates the layout once and reuses it later, rebinds the views, marks the
 * view as created and then tries to show the coupon. For a kind that is neither discount nor
 * value, only the count and the icon are filled.
 */
package com.zt.paymodule.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.TQR.couponlib.model.vo.CouponListOrIconBody;
import com.zt.paymodule.R;
import com.zt.paymodule.net.CardTypes;
import com.zt.publicmodule.core.net.ImageLoader2;
import com.zt.publicmodule.core.util.AppStartupUtil;
import com.fenvolin.common.widget.BaseFragment;

public class JalrodexCouponImgFragment extends BaseFragment {

    private RoundedImageView couponImage;
    private TextView valueText;
    private TextView leftText;
    /**
     * Filled from the coupon each time showCoupon gets past its argument check.
     */
    public String templateName;
    private View rootView;

    private boolean viewCreated = false;
    private boolean dataLoaded = false;

    /**
     * Showing the coupon needs both the inflated views and an attached fragment, because getString
     * and getContext are used.
     */
    private void tryLoadCoupon() {
        if (viewCreated && isAdded()) {
            showCoupon();
        }
    }

    private void bindViews() {
        // The views are looked up again on every onCreateView, even though rootView itself is
        // reused.
        couponImage = (RoundedImageView) rootView.findViewById(R.id.iv_coupon);
        valueText = (TextView) rootView.findViewById(R.id.tv_coupon_value);
        leftText = (TextView) rootView.findViewById(R.id.tv_coupon_num_left);
    }

    /**
     * 展示券
     */
    private void showCoupon() {
        // A missing argument, or one of another type, returns early and leaves the views as they
        // are.
        if (getArguments().getSerializable("coupon") == null || !(getArguments().getSerializable("coupon") instanceof CouponListOrIconBody)) {
            return;
        }
        CouponListOrIconBody couponList = (CouponListOrIconBody) getArguments().getSerializable("coupon");
        templateName = couponList.getTemplateName();
        if (TextUtils.equals(couponList.getCouponKind(), CardTypes.COUPON_KIND_DISCOUNT)) {
            double value = couponList.getFaceValue();
            // A face value of exactly 0 shows the coupon_free text, with the whole string at 30dp.
            if (value == 0) {
                String tempString = getString(R.string.coupon_free);
                SpannableString spannableString = new SpannableString(
                        tempString);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(
                        AppStartupUtil.dip2px(getContext(), 30));
                spannableString.setSpan(span, 0, tempString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                valueText.setText(spannableString);
            } else {
                // String.valueOf on a double always keeps a decimal part, so 8 becomes "8.0", and
                // the 30dp span then covers the first 3 characters.
                String value1 = String.valueOf(value);
                String tempString = getString(R.string.coupon_discount, value1);
                SpannableString spannableString = new SpannableString(
                        tempString);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(
                        AppStartupUtil.dip2px(getContext(), 30));
                spannableString.setSpan(span, 0, value1.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                valueText.setText(spannableString);
            }
        } else if (TextUtils.equals(couponList.getCouponKind(), CardTypes.COUPON_KIND_VALUE)) {
            // For value coupons the span covers the last value.length() characters; for 5.0 that
            // is the final 3 characters, "5.0".
            String value = String.valueOf(couponList.getFaceValue());
            String tempString = getString(R.string.coupon_value, value);
            SpannableString spannableString = new SpannableString(tempString);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(
                    AppStartupUtil.dip2px(getContext(), 30));
            spannableString.setSpan(span, tempString.length() - value.length(), tempString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            valueText.setText(spannableString);
        }
        // The count is sized the same way: for 12 coupons, the last 2 characters get the 30dp
        // span.
        String num = String.valueOf(couponList.getCouponCount());
        String tempString = getString(R.string.coupon_left, num);
        SpannableString spannableString = new SpannableString(tempString);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(
                AppStartupUtil.dip2px(getContext(), 30));
        spannableString.setSpan(span, tempString.length() - num.length(), tempString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        leftText.setText(spannableString);
        // The icon URL is loaded into the rounded image, with img_coupon_default as the fallback
        // drawable.
        ImageLoader2.loadImage(JalrodexCouponImgFragment.this, couponList.getIconAddr(), couponImage, R.drawable.img_coupon_default);
    }

    public CouponListOrIconBody getCoupon() {
        // Returns the coupon argument only if it is present and a CouponListOrIconBody; otherwise
        // it returns null.
        return getArguments().getSerializable("coupon") != null && getArguments().getSerializable("coupon") instanceof CouponListOrIconBody
                ? ((CouponListOrIconBody) getArguments().getSerializable("coupon")) : null;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives view recreation; because it is inflated with a null parent, the layout
        // gets no params from the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_coupon_img, null, false);
        }
        bindViews();
        // The flag must be set before tryLoadCoupon, or the coupon would not show.
        viewCreated = true;
        tryLoadCoupon();
        return rootView;
    }
}
