/*
 * Binds each coupon in the given list to an item_coupon_list row. The list is held by reference,
 * not copied, so the item count always follows its current size.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.zt.paymodule.R;

import java.util.List;

/**
 * The user's ride coupons: name, value (kind "3" yuan off, kind "4" a discount) and how many are left.
 */
public class CouponListAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    private final Context context;
    private final List<CouponCommonBody> coupons;

    public CouponListAdapter(Context context, List<CouponCommonBody> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @NonNull
    @Override
    public BaseRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon_list, parent, false);
        return new BaseRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position) {
        // Kind "4" shows the face value with the discount suffix, so 8 gives "8折". Every other
        // kind, "3" or not, gets a yuan sign, so 5 gives "¥5". A count of 3 reads "剩余3张".
        CouponCommonBody coupon = coupons.get(position);
        ((TextView) holder.getView(R.id.tv_coupon_name)).setText(coupon.getTemplateName());
        ((TextView) holder.getView(R.id.tv_coupon_value)).setText("4".equals(coupon.getCouponKind())
                ? coupon.getFaceValue() + "折" : "¥" + coupon.getFaceValue());
        ((TextView) holder.getView(R.id.tv_coupon_count)).setText("剩余" + coupon.getCouponCount() + "张");
    }
}
