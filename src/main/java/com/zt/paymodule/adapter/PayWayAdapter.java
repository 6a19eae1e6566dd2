/*
 * Lists pay channels, each with a radio button, an icon, and a red-pack badge when the user holds
 * a coupon for that channel. Selection is read from each PayWayBody and never changed here. A row
 * click is passed with its position to the listener set through setItemClickListener. setCoupon
 * stores the coupon flags and rebinds every row so the badges update.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;
import com.zt.paymodule.R;
import com.fenvolin.pay.util.PayChannelIcons;
import com.zt.publicmodule.core.net.ImageLoader2;
import com.fenvolin.common.net.bean.UserHasCoupon;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;

import java.util.List;

public class PayWayAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    /**
     * Held without copying, so the caller's changes show on the next bind.
     */
    List<PayWayBody> payWays;

    private Context context;

    private UserHasCoupon coupon;

    public PayWayAdapter(Context context, List<PayWayBody> payWays) {
        this.context = context;
        this.payWays = payWays;
    }

    @Override
    public int getItemCount() {
        return payWays.size();
    }

    public void setItemClickListener(OnItemClickListner itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListner {
        void onItemClick(View view, int position);
    }

    OnItemClickListner itemClickListener;

    // Pay types: "1" = Alipay, "2" = WeChat, "3" = UnionPay
    public boolean isCouponAvailable(String payType) {
        boolean isCouponAvailable = false;
        // Returns false when the type is empty, no coupon has been set, or the type is none of the
        // three. For example, "2" with a coupon whose WeChat flag is set gives true.
        if (!TextUtils.isEmpty(payType) && coupon != null) {
            if (TextUtils.equals(payType, "1")) {
                isCouponAvailable = coupon.isHasAliCoupon();
            } else if (TextUtils.equals(payType, "2")) {
                isCouponAvailable = coupon.isHasWeChatCoupon();
            } else if (TextUtils.equals(payType, "3")) {
                isCouponAvailable = coupon.isHasUnionCoupon();
            }
        }
        return isCouponAvailable;
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, final int position) {
        ImageView iconView = holder.getView(R.id.iv_pay_way_icon);
        TextView nameView = holder.getView(R.id.tv_pay_way);

        ImageView redPackIcon = holder.getView(R.id.iv_red_pack);
        TextView redPackText = holder.getView(R.id.tv_red_pack);

        RadioButton checkbox = holder.getView(R.id.rb_select);

        PayWayBody payWay = payWays.get(position);
        // A null entry is skipped, so its row is not bound.
        if (null == payWay)
            return;

        // The channel id serves as the pay type key for the coupon lookup.
        boolean couponAvailable = isCouponAvailable(payWay.getChannelId());
        redPackIcon.setVisibility(couponAvailable ? View.VISIBLE : View.GONE);
        redPackText.setVisibility(couponAvailable ? View.VISIBLE : View.GONE);

        nameView.setText(payWay.getChannelName());
        // The bundled channel drawable acts as the placeholder while the icon URL loads.
        Drawable drawable = PayChannelIcons.getChannelDrawable(context, payWay.getChannelId());

        ImageLoader2.loadImageWithPlaceholder(context, payWay.getPayIconUrl(), iconView, drawable);

        checkbox.setChecked(payWay.isSelected());

        // The position is captured at bind time and handed back unchanged on click.
        holder.getView(R.id.ll_item).setOnClickListener(new PayWayClickListener(this, position));
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_way, null);
        return new BaseRecycleViewHolder(view);
    }

    public void setCoupon(UserHasCoupon coupon) {
        this.coupon = coupon;

        // A full refresh, since the badge on any row may change.
        notifyDataSetChanged();
    }

    static class PayWayClickListener implements View.OnClickListener {
        private final PayWayAdapter adapter;
        private final int position;

        PayWayClickListener(PayWayAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a click does nothing.
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(v, position);
            }
        }
    }
}
