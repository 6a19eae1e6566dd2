/*
 * Renders each bus line serving a station as a ListView row, showing both travel directions or
 * only one depending on which of the line's two ids are non-empty. getView reuses rows through a
 * LineViewHolder stored as the view tag, picks the two-direction or single-direction block, and
 * passes each direction's stop count to setDistanceText. That method turns status values into
 * fixed text and positive counts into a styled span from buildDistanceSpannable. Taps are rebound
 * on every bind through bindClicks and reported to the LayoutClickListener given at construction.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.common.model.BusStationDetailLine;
import com.fenvolin.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BusStationInfoAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setStations is first called.
     */
    private List<BusStationDetailLine> stations = new ArrayList<>();
    /**
     * Must be non-null, because the holder's click handlers call it without a check.
     */
    LayoutClickListener clickListener;
    private Context context;

    public BusStationInfoAdapter(Context context, LayoutClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return stations == null ? 0 : stations.size();
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        LineViewHolder holder;
        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            holder = new LineViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bus_station_info, null);
            holder.onLayout = (RelativeLayout) convertView.findViewById(R.id.nearby_item_on_relative);
            holder.offLayout = (RelativeLayout) convertView.findViewById(R.id.nearby_item_off_relative);
            holder.lineLayout = (LinearLayout) convertView.findViewById(R.id.nearby_line_item_layout);
            holder.lineName = (TextView) convertView.findViewById(R.id.nearby_item_line_name);
            holder.upStopName = (TextView) convertView.findViewById(R.id.upline_stopName_tv);
            holder.upDistance = (TextView) convertView.findViewById(R.id.upLine_bus_distance_tv);
            holder.downStopName = (TextView) convertView.findViewById(R.id.downline_stopName_tv);
            holder.downDistance = (TextView) convertView.findViewById(R.id.downLine_bus_distance_tv);
            holder.upSignal = (ImageView) convertView.findViewById(R.id.upline_signal);
            holder.downSignal = (ImageView) convertView.findViewById(R.id.downline_signal);
            holder.singleLayout = (LinearLayout) convertView.findViewById(R.id.nearby_item_single_relative);
            holder.singleLineName = (TextView) convertView.findViewById(R.id.single_line_name);
            holder.singleStopName = (TextView) convertView.findViewById(R.id.single_stopName_tv);
            holder.singleDistance = (TextView) convertView.findViewById(R.id.single_bus_distance_tv);
            holder.singleSignal = (ImageView) convertView.findViewById(R.id.single_signal);
            // Storing the holder as the tag is what lets the else branch recover it from a reused
            // row.
            convertView.setTag(holder);
        } else {
            holder = (LineViewHolder) convertView.getTag();
        }

        BusStationDetailLine busLine = (BusStationDetailLine) getItem(position);
        // Both visibilities are set on every bind because a reused row may still show the other
        // block.
        if (!TextUtils.isEmpty(busLine.getPositiveLineId()) && !TextUtils.isEmpty(busLine.getNegativeLineId())) {
            holder.lineLayout.setVisibility(View.VISIBLE);
            holder.singleLayout.setVisibility(View.GONE);
            // Rebinding on each call makes a reused row report the line it now shows, not the one
            // it showed before.
            holder.bindClicks(busLine);
            holder.lineName.setText(busLine.getLineName());
            holder.upStopName.setText("开往-" + busLine.getPositiveEndStationName());
            setDistanceText(holder.upDistance, busLine.getPositiveStopsFromCurrentStation(), holder.upSignal);

            holder.downStopName.setText("开往-" + busLine.getNegativeEndStationName());
            setDistanceText(holder.downDistance, busLine.getNegativeStopsFromCurrentStation(), holder.downSignal);
        } else {
            holder.lineLayout.setVisibility(View.GONE);
            holder.singleLayout.setVisibility(View.VISIBLE);
            holder.singleLineName.setText(busLine.getLineName());
            holder.bindClicks(busLine);
            if (!TextUtils.isEmpty(busLine.getPositiveLineId()) && TextUtils.isEmpty(busLine.getNegativeLineId())) {
                holder.singleStopName.setText("开往-" + busLine.getPositiveEndStationName());
                setDistanceText(holder.singleDistance, busLine.getPositiveStopsFromCurrentStation(), holder.singleSignal);
            } else if (TextUtils.isEmpty(busLine.getPositiveLineId()) && !TextUtils.isEmpty(busLine.getNegativeLineId())) {
                holder.singleStopName.setText("开往-" + busLine.getNegativeEndStationName());
                setDistanceText(holder.singleDistance, busLine.getNegativeStopsFromCurrentStation(), holder.singleSignal);
            }
        }

        return convertView;
    }

    /**
     * The adapter keeps the given list itself, not a copy, and nothing here calls
     * notifyDataSetChanged, so the caller must do so for the ListView to redraw.
     */
    public void setStations(List<BusStationDetailLine> stations) {
        if (this.stations != null) {
            this.stations.clear();
        }
        this.stations = stations;
    }

    /**
     * -2 shows a not-yet-departed text, -3 a no-real-time-data text, -1 an approaching text and 0
     * an arrived text, the last two in green; any other value, including other negatives, is
     * treated as a stop count.
     */
    private void setDistanceText(TextView distance, int stopsArrived, ImageView signal) {
        // Hidden first so a reused row that showed the animated signal for a count loses it when
        // it now shows a status.
        signal.setVisibility(View.GONE);
        if (stopsArrived == -2) {
            distance.setText("未发车");
        } else if (stopsArrived == -3) {
            distance.setText("暂未开通实时数据");
        } else if (stopsArrived == -1) {
            distance.setText(Html.fromHtml("<font color=#29D2A6>将至</font>"));
        } else if (stopsArrived == 0) {
            distance.setText(Html.fromHtml("<font color=#29D2A6>已到站</font>"));
        } else {
            signal.setVisibility(View.VISIBLE);
            ((AnimationDrawable) Objects.requireNonNull(signal).getDrawable()).start();
            distance.setText(buildDistanceSpannable(String.valueOf(stopsArrived)));
        }
    }

    /**
     * Only the digits are styled: for "12" the text becomes "12站后到达" and both spans cover indexes
     * 0 to 2, so "12" gets the size DisplayUtils.dip2px gives for 22 and the green color while the
     * rest keeps the view's style.
     */
    public Spannable buildDistanceSpannable(String num) {
        String distanceStr = String.format("%s站后到达", num);
        Spannable span = new SpannableString(distanceStr);
        span.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(context, 22.0F)), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#29D2A6")), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    class LineViewHolder {
        RelativeLayout onLayout;
        RelativeLayout offLayout;
        LinearLayout singleLayout;
        LinearLayout lineLayout;
        TextView lineName;
        TextView upStopName;
        TextView upDistance;
        TextView downStopName;
        TextView downDistance;
        TextView singleLineName;
        TextView singleStopName;
        TextView singleDistance;
        ImageView upSignal;
        ImageView downSignal;
        ImageView singleSignal;

        /**
         * onLayout always calls onLayoutOnListener and offLayout always calls onLayoutOffListener,
         * whatever the row shows.
         */
        public void bindClicks(final BusStationDetailLine busLine) {
            onLayout.setOnClickListener(v -> clickListener.onLayoutOnListener(busLine));

            offLayout.setOnClickListener(v -> clickListener.onLayoutOffListener(busLine));

            // The single-direction row opens the direction it shows.
            singleLayout.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(busLine.getPositiveLineId())) {
                    clickListener.onLayoutOnListener(busLine);
                } else {
                    clickListener.onLayoutOffListener(busLine);
                }
            });
        }
    }

    /**
     * The single-direction row calls onLayoutOnListener when the line has a positive id and
     * onLayoutOffListener in every other case.
     */
    public interface LayoutClickListener {
        void onLayoutOnListener(BusStationDetailLine busLine);

        void onLayoutOffListener(BusStationDetailLine busLine);
    }
}
