/*
 * Binds each saved bus line to a favorites row that shows its line name, direction, current stop,
 * an arrival status and a reminder bell. onCreateViewHolder registers the adapter itself as the
 * click and long-click listener on rows of view type 12. convert stores each row's position as the
 * view tag, and onClick and onLongClick read it back to tell the outer listeners which item was
 * touched. Bell taps go separately to GroupImageOnClickListener. The nearBus string picks either a
 * preset status text or a stop count built by buildArrivalText.
 */
package com.fenvolin.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.model.BusLineCollected;
import com.fenvolin.common.util.DisplayUtils;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewWithFooterAdapter;
import com.fenvolin.home.R;

public class JalrodexFavoriteNewAdapter extends
        BaseRecycleViewWithFooterAdapter<BusLineCollected> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Used only by buildArrivalText to turn 22 dp into pixels for the count's text size.
     */
    private Context context;
    /**
     * May be null; a row tap then does nothing.
     */
    private BaseRecycleViewAdapter.RecyclerViewOnItemClickListener itemClickListener;
    /**
     * May be null; a long press then reports false and is not consumed.
     */
    private BaseRecycleViewAdapter.RecyclerViewOnItemLongClickListener itemLongClickListener;
    /**
     * May be null; bell taps are then ignored.
     */
    private GroupImageOnClickListener groupImageListener;


    public JalrodexFavoriteNewAdapter(Context context, GroupImageOnClickListener groupImageListener, BaseRecycleViewAdapter.RecyclerViewOnItemClickListener itemClickListener,
                                 BaseRecycleViewAdapter.RecyclerViewOnItemLongClickListener itemLongClickListener) {
        this.context = context;
        this.groupImageListener = groupImageListener;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Fills one row from busLine and saves position as the row's tag for the click handlers.
     */
    @Override
    public void convert(BaseRecycleViewHolder holder, final BusLineCollected busLine, int position) {


        TextView collect_line_name = (TextView) holder.getView(R.id.collect_line_name);
        TextView collect_end_stop_name = (TextView) holder.getView(R.id.collect_end_stop_name);
        TextView collect_current_stop_name = (TextView) holder.getView(R.id.collect_stop_name);
        final ImageView collect_clock_image = (ImageView) holder.getView(R.id.collect_clock_image);
        TextView collect_stop_counts = (TextView) holder.getView(R.id.collect_stop_counts);
        ImageView iv_signal = (ImageView) holder.getView(R.id.iv_signal);


        // A new listener is set on every bind, so a recycled row's bell reports the line bound to
        // it now, not an earlier one.
        collect_clock_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupImageListener != null) {
                    groupImageListener.onImageListener(busLine, collect_clock_image);
                }
            }
        });


        if (!TextUtils.isEmpty(busLine.getLineName())) {
            collect_line_name.setText(busLine.getLineName());
        }
        if (!TextUtils.isEmpty(busLine.getCurrentStopName())) {
            collect_end_stop_name.setText("开往 " + busLine.getEndStopName());
        }
        collect_current_stop_name.setText(busLine.getCurrentStopName());
        // Hidden by default; only the stop-count branch below shows the animated signal icon.
        iv_signal.setVisibility(View.GONE);

        // -2 shows "not departed" in dark grey, -3 shows "real-time data not yet available" in
        // light grey, -1 shows "arriving" in orange, and 0 shows "arrived" in green; any other
        // value is treated as a stop count.
        if (busLine.getNearBus().equals("-2")) {
            collect_stop_counts.setText("未发车");
            collect_stop_counts.setTextColor(Color.parseColor("#333333"));
        } else if (busLine.getNearBus().equals("-4")) {
            // the stop count text is left unchanged
        } else if (busLine.getNearBus().equals("-3")) {

            collect_stop_counts.setText("暂未开通实时数据");
            collect_stop_counts.setTextColor(Color.parseColor("#C9CFDB"));
        } else if (busLine.getNearBus().equals("-1")) {
            collect_stop_counts.setText(Html.fromHtml("<font color=#FF871D>将至</font>"));
        } else if (busLine.getNearBus().equals("0")) {
            collect_stop_counts.setText(Html.fromHtml("<font color=#29D2A6>已到站</font>"));
        } else {
            iv_signal.setVisibility(View.VISIBLE);
            collect_stop_counts.setText(buildArrivalText(busLine.getNearBus()));
            // Assumes the drawable on iv_signal is an AnimationDrawable; the cast throws
            // otherwise.
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_signal.getDrawable();
            animationDrawable.start();
        }


        // The bell icon shows whether the line's reminder service is switched on.
        if (busLine.isOpenService()) {
            collect_clock_image.setImageResource(R.drawable.bg_remind_on);
        } else {
            collect_clock_image.setImageResource(R.drawable.remind_off);
        }



        // onClick and onLongClick read this back and cast it to int, so it must be an Integer
        // position.
        holder.convertView.setTag(position);
    }

    /**
     * Builds "<n>站后到达" and enlarges and colours only the leading count. For nearStops "12", the
     * text is "12站后到达" and both spans cover indices 0 to 2, so only "12" is 22 dp and green.
     */
    public Spannable buildArrivalText(String nearStops) {
        String showContent = String.format("%s站后到达", nearStops);
        Spannable sp = new SpannableString(showContent);
        sp.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(context, 22.0F)),
                0,
                nearStops.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#29D2A6")),
                0,
                nearStops.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.adapter_bus_favorite;
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClickListener(v, (int) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Stays false when there is no listener, so the long press then falls through unconsumed.
        boolean b = false;
        if (itemLongClickListener != null) {
            b = itemLongClickListener.onItemLongClickListener(v, (int) v.getTag());
        }
        return b;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Only rows of view type 12 get the adapter's click and long-click handlers; rows of any
        // other view type get no such handling here.
        if (viewType == 12) {
            holder.convertView.setOnClickListener(this);
            holder.convertView.setOnLongClickListener(this);
        }
        return holder;
    }



    /**
     * Callback for bell taps; of its three methods, this adapter calls only onImageListener.
     */
    public interface GroupImageOnClickListener {
        void onSetOnClickListener(BusLineCollected busLine);
        void onDelOnClickListener(BusLineCollected busLine);
        void onImageListener(BusLineCollected busLine, ImageView imageView);
    }
}
