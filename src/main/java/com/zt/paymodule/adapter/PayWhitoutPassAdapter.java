/*
 * Lists pay channels together with their no-password pay state. A channel whose agent flag is "1"
 * shows as opened in gray; any other shows as not opened. Each row shows the bundled channel
 * drawable while its icon URL loads, and a click on any row opens the same card detail screen.
 */
package com.zt.paymodule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.TQR.accountcodelib.model.body.ChannelInfoBody;
import com.zt.paymodule.R;
import com.fenvolin.code.ui.activity.CardDetailActivity;
import com.fenvolin.pay.util.PayChannelIcons;
import com.zt.publicmodule.core.net.ImageLoader2;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;

import java.util.List;

public class PayWhitoutPassAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    List<ChannelInfoBody> channels;
    Context context;
    public PayWhitoutPassAdapter(Context context, List<ChannelInfoBody> channels){
        this.context = context;
        // Held without copying; it must not be null, because getItemCount reads its size directly.
        this.channels = channels;

    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_without_pass, null);

        return new BaseRecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        ImageView iconView = holder.getView(R.id.iv_pay_way_icon);
        TextView nameView = holder.getView(R.id.tv_pay_way);
        TextView openSate = holder.getView(R.id.tv_open);

        ChannelInfoBody channel = channels.get(position);
        // A null entry is skipped, so its row is not bound.
        if (null == channel)
            return;

        // "1" shows 已开通 (opened) in gray; any other value, including null, shows 未开通 (not opened).
        if("1".equals(channels.get(position).getAgentFlg())){
            openSate.setText("已开通");
            openSate.setTextColor(context.getResources().getColor(R.color.gray));
        }else{
            openSate.setText("未开通");
        }

        Drawable drawable = PayChannelIcons.getChannelDrawable(context, channel.getChannelId());
        // The channel drawable serves as the placeholder until the icon URL loads.
        ImageLoader2.loadImageWithPlaceholder(context, channel.getPayIconUrl(), iconView, drawable);
        nameView.setText(channel.getChannelName());

        // Every row opens the same screen, whatever its position.
        holder.getView(R.id.ll_item).setOnClickListener(new WithoutPassClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /** A channel: its no-password pay is managed on the card's pay settings. */
    static class WithoutPassClickListener implements View.OnClickListener {
        private final PayWhitoutPassAdapter adapter;

        WithoutPassClickListener(PayWhitoutPassAdapter adapter, int position) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // The screen is started from the adapter's context with an explicit intent.
            adapter.context.startActivity(new Intent(adapter.context, CardDetailActivity.class));
        }
    }
}
