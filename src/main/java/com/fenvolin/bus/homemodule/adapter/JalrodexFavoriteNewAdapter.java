/*
 * Binds each saved bus line to a row of the home favorites list: line name, direction, current
 * stop, an arrival status built from the nearBus code, and a remind icon that shows whether the
 * reminder service is on. convert runs on every bind and stores the row's position as the row
 * view's tag. onCreateViewHolder makes this adapter the click and long-click handler of view type
 * 12 rows, and those handlers read the tag back to pass the position to the listeners given to the
 * constructor. The remind icon gets its own click handler on each bind.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.fenvolin.bus.homemodule.R;
import com.zt.publicmodule.core.model.BusLineCollected;
import com.zt.publicmodule.core.widget.recycleview.BaseRecycleViewAdapter;
import com.zt.publicmodule.core.widget.recycleview.BaseRecycleViewHolder;
import com.zt.publicmodule.core.widget.recycleview.BaseRecycleViewWithFooterAdapter;

import java.util.Objects;

public class JalrodexFavoriteNewAdapter extends BaseRecycleViewWithFooterAdapter<BusLineCollected> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Used only to turn the 22dip arrival-number size into pixels in formatArrivalText.
     */
    private Context context;

    private BaseRecycleViewAdapter.RecyclerViewOnItemClickListener itemClickListener;

    private BaseRecycleViewAdapter.RecyclerViewOnItemLongClickListener itemLongClickListener;

    GroupImageOnClickListener groupListener;
    /**
     * Either item listener may be null; onClick and onLongClick check before calling them.
     */
    public JalrodexFavoriteNewAdapter(Context context, GroupImageOnClickListener groupListener,
                                    BaseRecycleViewAdapter.RecyclerViewOnItemClickListener itemClickListener, BaseRecycleViewAdapter.RecyclerViewOnItemLongClickListener itemLongClickListener) {
        this.context = context;
        this.groupListener = groupListener;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * 最近公交列表 加载条目点击接口
     */
    public interface GroupImageOnClickListener {

        // 提醒点击
        void onImageListener(BusLineCollected collect, ImageView clockImage);

        void onDelOnClickListener(BusLineCollected collect);

        void onSetOnClickListener(BusLineCollected collect);

    }

    /**
     * 对象前标签部分设置不同颜色及大小
     */
    public Spannable formatArrivalText(String arrivalText) {
        // The number part is placed first, so it occupies the span range used below.
        String text = String.format("%s站后到达", arrivalText);
        Spannable ss = new SpannableString(text);
        // Both spans cover only the number: for "12" the text is "12站后到达", spans run over 0..2, so
        // "12" is drawn at 22dip in green and the rest keeps the view's own style.
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 22)), 0, arrivalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#29D2A6")), 0, arrivalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    @Override
    protected int getItemLayoutRes() {
        return R.layout.adapter_bus_favorite;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the position stored by convert; the int cast needs that Integer tag, so
            // this works only after the row has been bound.
            itemClickListener.onItemClickListener(v, (int) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            // The listener's result tells the view whether the long click was consumed; with no
            // listener, false lets normal handling continue.
            return itemLongClickListener.onItemLongClickListener(v, (int) v.getTag());
        }
        return false;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, final BusLineCollected collect, final int position) {

        final TextView collectLineName = (TextView) holder.getView(R.id.collect_line_name);
        final TextView collectEndStopName = (TextView) holder.getView(R.id.collect_end_stop_name);
        final TextView collectStopName = (TextView) holder.getView(R.id.collect_stop_name);
        final ImageView clockImageView = (ImageView) holder.getView(R.id.collect_clock_image);
        final TextView collect_stop_counts = (TextView) holder.getView(R.id.collect_stop_counts);
        final ImageView iv_signal = (ImageView) holder.getView(R.id.iv_signal);
        //设置提醒
        clockImageView.setOnClickListener(new ImageClickListener(this, collect, clockImageView));

        if (!TextUtils.isEmpty(collect.getLineName())) {
            collectLineName.setText(collect.getLineName());
        }
        if (!TextUtils.isEmpty(collect.getCurrentStopName())) {
            collectEndStopName.setText("开往 " + collect.getEndStopName());
        }

        collectStopName.setText(collect.getCurrentStopName());
        iv_signal.setVisibility(View.GONE);

        // Codes are tested in this order and any other value is treated as a stop count; "-4" sets
        // nothing, so the count text keeps whatever an earlier bind left.
        if (collect.getNearBus().equals("-2")) {
            //未发车
            collect_stop_counts.setText("未发车");
            collect_stop_counts.setTextColor(Color.parseColor("#333333"));
        } else if (collect.getNearBus().equals("-4")) {
            //-4 不更新到站信息
        } else if (collect.getNearBus().equals("-3")) {
            //暂未开通实时数据
            collect_stop_counts.setText("暂未开通实时数据");
            collect_stop_counts.setTextColor(Color.parseColor("#C9CFDB"));
        } else if (collect.getNearBus().equals("-1")) {
            //将至
            collect_stop_counts.setText(Html.fromHtml("<font color=#FF871D>将至</font>"));
        } else if (collect.getNearBus().equals("0")) {
            //已到站
            collect_stop_counts.setText(Html.fromHtml("<font color=#29D2A6>已到站</font>"));
        } else {
            // The signal icon was hidden above and is shown only here; its drawable must be an
            // AnimationDrawable or the cast fails. For "3" the row shows "3站后到达" with an animated
            // icon.
            iv_signal.setVisibility(View.VISIBLE);
            collect_stop_counts.setText(formatArrivalText(collect.getNearBus()));
            ((AnimationDrawable) Objects.requireNonNull(iv_signal).getDrawable()).start();
        }

        // Set on every bind, both branches, so a recycled row never keeps the other item's icon
        // state.
        if (collect.isOpenService()) {
            clockImageView.setImageResource(R.drawable.bg_remind_on);
        } else {
            clockImageView.setImageResource(R.drawable.remind_off);
        }
        // Read back by onClick and onLongClick.
        holder.convertView.setTag(position);
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 12 rows get the item handlers below; other view types report no clicks.
        BaseRecycleViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // 普通条目
        if (viewType == 12) {
            holder.convertView.setOnClickListener(this);
            holder.convertView.setOnLongClickListener(this);
        }
        return holder;
    }

}
