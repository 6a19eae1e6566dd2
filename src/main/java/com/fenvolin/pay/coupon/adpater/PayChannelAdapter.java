/*
 * Lists payment channels with their sale descriptions and tracks the chosen one on the
 * SalePriceBody items themselves, so the caller's list reflects the current choice. The
 * constructor preselects the first channel. A tap on any row clears every flag, selects that row,
 * gives the listener its ID, sale price and name, and redraws the list. After any tap exactly one
 * item is selected.
 */
package com.fenvolin.pay.coupon.adpater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.net.ImgLoadTask;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.pay.R;
import com.fenvolin.pay.util.PayChannelIcons;
import com.jalrodex.TQR.couponlib.model.vo.SalePriceBody;

import java.util.List;

public class PayChannelAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    private List<SalePriceBody> channels;
    private Context context;
    private ChannelIdChangeListener channelListener;

    public PayChannelAdapter(Context context, List<SalePriceBody> channels) {
        this.context = context;
        this.channels = channels;
        // Only the flag is set here and the listener is not told, so the caller must treat the
        // first channel as the initial choice on its own.
        if (channels!=null&&channels.size()>0)
        channels.get(0).setSelected(true);
    }

    public void setChannelListener(ChannelIdChangeListener channelListener) {
        this.channelListener = channelListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (channels != null){
            return channels.size();
        }

        return 0;
    }

    public interface ChannelIdChangeListener {
        void onChange(String channelId, String amount, String channelDesc);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, final int position) {
        final SalePriceBody channel = channels.get(position);
        ImageView channelThumb = (ImageView) holder.getView(R.id.channel_icon);
        TextView channelName = (TextView) holder.getView(R.id.channel_name);
        ImageView select = (ImageView) holder.getView(R.id.iv_channel_select);
        TextView channeDdesc = (TextView) holder.getView(R.id.tv_sale_desc);
        channelName.setText(channel.getPayChannelName());
        select.setSelected(channel.isSelected());
        if (channel.isSelected()){
            select.setImageResource(R.drawable.buy_selected);
        }else {
            select.setImageResource(R.drawable.buy_unselect);
        }
        if (TextUtils.isEmpty(channel.getSaleDesc())){
            // INVISIBLE rather than GONE keeps the description's space in the layout.
            channeDdesc.setVisibility(View.INVISIBLE);
        }else {
            channeDdesc.setVisibility(View.VISIBLE);
            channeDdesc.setText(channel.getSaleDesc());
        }
        // A local drawable chosen by channel ID is handed to the image loader together with the
        // remote icon URL.
        final Drawable drawable = PayChannelIcons.getChannelDrawable(context, channel.getPayChannelId());
        ImgLoadTask.loadImage(context, channel.getPayIconUrl(), channelThumb, drawable);

        holder.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three channels where the first is selected: tapping the third sets
                // all three to false and then the third to true. It fires onChange with the
                // third's values, and notifyDataSetChanged rebinds every row so only the third
                // shows buy_selected.
                for (SalePriceBody body: channels){
                    body.setSelected(false);
                }
                channel.setSelected(true);
                if (channelListener != null) {
                    channelListener.onChange(channel.getPayChannelId(), channel.getSalePrice(),channel.getPayChannelName());
                }
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public BaseRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_pay_channel, parent, false);
        return new BaseRecycleViewHolder(v);
    }
}
