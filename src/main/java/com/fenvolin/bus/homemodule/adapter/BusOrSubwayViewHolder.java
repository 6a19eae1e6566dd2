/*
 * Binds one bus or subway ride of a route plan into a step row. bindStep fills several parts in
 * turn: the walk or transfer banner, the header (line name, colors, boarding and alighting stop
 * names), the ride summary, and a list of passed stops. The stop-count text folds and unfolds that
 * list through the flags entry for the row's position. Live data, the stop number and the backend
 * line id are all read from extraData, keyed by the ride's bus line id. Stop rows come from the
 * shared views pool and go back to it in clearViews, and bindStops only adds rows, so the
 * container has to be cleared between bindings.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.route.Doorway;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.common.route.RouteConfig;
import com.fenvolin.common.model.SoltaRia;
import com.fenvolin.common.model.RenteVoInfo;
import com.zt.publicmodule.core.util.DurationFormatter;
import com.zt.publicmodule.core.util.RouteTextFormatter;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holder for a ride step; its views are looked up once here and reused for every binding.
 */
public class BusOrSubwayViewHolder extends PlanDetailStepListAdapter.PlanDetailStepViewHolder {

    LinearLayout entranceLayout;

    View entrancePoint;

    TextView entranceName;

    View lineView;

    TextView depName;

    LinearLayout lineInfoLayout;

    ImageView lineIcon;

    TextView lineContent;

    View bottomBg;

    TextView lineEndStop;

    /**
     * Live status row; it carries the bus line id as its tag and opens the line page when tapped.
     */
    LinearLayout soltaRiaLayout;

    ImageView soltaRiaIcon;

    TextView soltaRiaText;

    TextView totalStopDesc;

    TextView lineTimeInfo;

    /**
     * Holds one row per passed stop; rows are taken from the views pool and handed back in
     * clearViews.
     */
    LinearLayout stopContainer;

    TextView arrName;

    ImageView depIcon;

    ImageView arrIcon;

    /**
     * Banner above the ride: the walk before the first ride, or the transfer text for later steps.
     */
    View transView;

    TextView transDesc;

    public BusOrSubwayViewHolder(View itemView) {
        super(itemView);
        entranceLayout = itemView.findViewById(R.id.ll_entrance);
        entrancePoint = itemView.findViewById(R.id.v_entrance_point);
        entranceName = itemView.findViewById(R.id.tv_entrance_name);
        lineView = itemView.findViewById(R.id.v_line);
        depName = itemView.findViewById(R.id.tv_depname);
        lineInfoLayout = itemView.findViewById(R.id.ll_line_info);
        lineIcon = itemView.findViewById(R.id.iv_line);
        lineContent = itemView.findViewById(R.id.tv_line_content);
        bottomBg = itemView.findViewById(R.id.v_bottom_bg);
        lineEndStop = itemView.findViewById(R.id.tv_line_end_stop);
        soltaRiaLayout = itemView.findViewById(R.id.ll_bus_live);
        soltaRiaIcon = itemView.findViewById(R.id.iv_bus_live);
        soltaRiaText = itemView.findViewById(R.id.tv_bus_live);
        totalStopDesc = itemView.findViewById(R.id.tv_total_stop_desc);
        lineTimeInfo = itemView.findViewById(R.id.tv_line_time_info);
        stopContainer = itemView.findViewById(R.id.ll_stop_container);
        arrName = itemView.findViewById(R.id.tv_arrname);
        depIcon = itemView.findViewById(R.id.iv_dep);
        arrIcon = itemView.findViewById(R.id.iv_arr);
        transView = itemView.findViewById(R.id.trans_view);
        // The description view sits inside the banner, so it is searched within transView.
        transDesc = transView.findViewById(R.id.tv_trans_desc);
    }

    /**
     * Returns null when extraData is null, the id is empty, or there is no "soltaRiaData" entry. A
     * present value must be a SoltaRia, or the cast throws.
     */
    private SoltaRia findSoltaRia(String busLineId) {
        if (extraData != null && !TextUtils.isEmpty(busLineId)) {
            Map<String, Object> extra = extraData.get(busLineId);
            if (extra != null) {
                if (extra.get("soltaRiaData") != null) {
                    return (SoltaRia) extra.get("soltaRiaData");
                }
            }
        }
        return null;
    }

    /**
     * Maps the route's bus line id to the "realLineId" entry in extraData; the empty result makes
     * openLine do nothing.
     */
    final String getRealLineId(String routeLineId) {
        if (extraData != null && !TextUtils.isEmpty(routeLineId)) {
            Map<String, Object> extra = extraData.get(routeLineId);
            if (extra != null) {
                if (extra.get("realLineId") != null) {
                    return (String) extra.get("realLineId");
                }
            }
        }
        return "";
    }

    /**
     * String.valueOf accepts a numeric or a text value. The "" fallback makes Integer.valueOf in
     * setSoltaRiaStatus throw, which leaves the live text unchanged.
     */
    private String getStopNo(String busLineId) {
        if (extraData != null && !TextUtils.isEmpty(busLineId)) {
            Map<String, Object> extra = extraData.get(busLineId);
            if (extra != null) {
                if (extra.get("stopNo") != null) {
                    return String.valueOf(extra.get("stopNo"));
                }
            }
        }
        return "";
    }

    @Override
    public void bindStep(RenteVoInfo.RenteVoStepInfo step, RenteVoInfo.RenteVoStepInfo nextStep, int pos) {
        RouteBusWalkItem walkItem = step.getWalk();
        // On the first step, the banner and the origin entrance row show only when a walk leads to
        // the ride. Later steps always show the transfer text built from this step and the next
        // one.
        if (step.isFirst()) {
            transView.setVisibility(walkItem != null ? View.VISIBLE : View.GONE);
            entranceLayout.setVisibility(walkItem != null ? View.VISIBLE : View.GONE);
            transDesc.setText(RouteTextFormatter.getWalkDesc(walkItem));
        } else {
            transView.setVisibility(View.VISIBLE);
            String transDescStr = RouteTextFormatter.getTransferDesc(step, nextStep);
            transDesc.setText(transDescStr);
            entranceLayout.setVisibility(View.GONE);
        }
        entranceName.setText(originName);
        // The flags entry for pos decides the arrow: open shows the fold arrow, closed the expand
        // arrow. The stop container's visibility follows the same flag.
        if (flags.get(pos)) {
            Drawable drawableUp = context.getDrawable(R.drawable.icon_arrow_fold);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first.
            drawableUp.setBounds(0, 0, drawableUp.getIntrinsicWidth(), drawableUp.getIntrinsicHeight());
            totalStopDesc.setCompoundDrawables(null, null, drawableUp, null);
        } else {
            Drawable drawableDown = context.getDrawable(R.drawable.icon_arrow_expand);
            drawableDown.setBounds(0, 0, drawableDown.getIntrinsicWidth(), drawableDown.getIntrinsicHeight());
            totalStopDesc.setCompoundDrawables(null, null, drawableDown, null);
        }
        stopContainer.setVisibility(flags.get(pos) ? View.VISIBLE : View.GONE);
        // Stop rows are built even while folded, so unfolding only has to change visibility.
        bindStops(stopContainer, step);
        List<RouteBusLineItem> busLineItems = step.getOriginalData().getBusLines();
        if (busLineItems != null && !busLineItems.isEmpty()) {
            // Only the first bus line of the ride is shown.
            RouteBusLineItem busLineItem = busLineItems.get(0);
            int passStationNum = busLineItem.getPassStationNum();
            int duration = (int) busLineItem.getDuration();
            Date firstbus = busLineItem.getFirstBusTime();
            Date lastBus = busLineItem.getLastBusTime();
            // The count adds one to the passed stations, e.g. 4 passed stations are shown as 乘坐5站.
            totalStopDesc.setText(String.format("乘坐%d站(%s)", passStationNum + 1, DurationFormatter.formatDuration(duration)));
            lineTimeInfo.setText(String.format("首%s 末%s", DurationFormatter.formatTime(firstbus), DurationFormatter.formatTime(lastBus)));
            // The text is always set, but the row is hidden unless both the first and the last
            // time exist.
            lineTimeInfo.setVisibility((firstbus == null || lastBus == null) ? View.GONE : View.VISIBLE);
            lineEndStop.setText(RouteTextFormatter.getEndStopDesc(busLineItem));
            SoltaRia data = findSoltaRia(busLineItem.getBusLineId());
            setSoltaRiaStatus(data, soltaRiaText, getStopNo(busLineItem.getBusLineId()));
            // Live status is shown only for bus steps that have live data. Without data,
            // setSoltaRiaStatus leaves the old text, which stays hidden here.
            soltaRiaLayout.setVisibility(step.getStepType() == 1 && data != null ? View.VISIBLE : View.GONE);
            // Both tags hold the bus line id of the ride.
            lineInfoLayout.setTag(busLineItem.getBusLineId());
            soltaRiaLayout.setTag(busLineItem.getBusLineId());
        } else {
            soltaRiaLayout.setVisibility(View.GONE);
        }
        bindStepHeader(step);
        // The stop count shows or hides this ride's stops.
        totalStopDesc.setOnClickListener(v -> {
            // The lambda captures pos from this binding, so it flips the flag for the position the
            // holder was bound to. It then reapplies the same visibility and arrow rule as above.
            flags.put(pos, !flags.get(pos));
            stopContainer.setVisibility(flags.get(pos) ? View.VISIBLE : View.GONE);
            Drawable arrow = context.getDrawable(flags.get(pos) ? R.drawable.icon_arrow_fold : R.drawable.icon_arrow_expand);
            arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
            totalStopDesc.setCompoundDrawables(null, null, arrow, null);
        });
        // The line header and the live row both open the same line page.
        lineInfoLayout.setOnClickListener(v -> openLine(step));
        soltaRiaLayout.setOnClickListener(v -> openLine(step));
        // The live icon must hold an AnimationDrawable or the cast throws. It is started on every
        // bind and stopped in clearViews.
        AnimationDrawable animationDrawable = (AnimationDrawable) Objects.requireNonNull(soltaRiaIcon).getDrawable();
        animationDrawable.start();
    }

    /**
     * Writes the live text from the bus's stop order and the boarding stop number. With no data
     * the text is left untouched.
     */
    private void setSoltaRiaStatus(SoltaRia data, TextView tv, String stopNo) {
        if (data == null) {
            return;
        }
        try {
            Integer order = data.getBusOrder();
            // Number of stops between the bus and the boarding stop
            int distance = Integer.valueOf(stopNo) - order;
            Log.d("distance ", distance + "");
            // Arrival is judged by the text form of getArrived, so a number 1 and a string "1"
            // both count as arrived.
            boolean arrive = TextUtils.equals(String.valueOf(data.getArrived()), "1");
            String distanceStr = arrive ? "已到站" : "即将到站";
            // Example: stop number 7 and bus order 4 give distance 3, shown as 3站后·即将到站. A
            // distance of 0 or below shows only the status words.
            if (distance < 1) {
                tv.setText(distanceStr);
            } else {
                tv.setText(String.format(String.format("%d站后·%s", distance, distanceStr)));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void clearViews() {
        super.clearViews();
        Drawable drawable = soltaRiaIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        // The children are collected before removeAllViews, because afterwards the container no
        // longer holds them.
        int childCount = stopContainer.getChildCount();
        if (childCount == 0) {
            return;
        }
        // Return the stop views to the pool for reuse
        for (int i = 0; i < childCount; i++) {
            View child = stopContainer.getChildAt(i);
            views.offer(child);
        }
        stopContainer.removeAllViews();
    }

    /**
     * Step type 1 is drawn as a bus ride and 2 as a subway ride. Any other type keeps the default
     * bottom color and hides the line icon.
     */
    private void bindStepHeader(RenteVoInfo.RenteVoStepInfo step) {
        boolean showLineIcon = true;
        int color = Color.parseColor("#32CAA6");
        switch (step.getStepType()) {
            case 1:
                // Bus rides get a blue line segment and no line icon, and both stop names get the
                // bus-station suffix.
                color = Color.parseColor("#32CAA6");
                lineView.setBackgroundColor(Color.parseColor("#15AFF7"));
                depIcon.setImageResource(R.drawable.icon_bus_dep);
                arrIcon.setImageResource(R.drawable.icon_bus_arr);
                depName.setText(String.format("%s 公交站", step.getDepName()));
                arrName.setText(String.format("%s 公交站", step.getArrName()));
                showLineIcon = false;
                break;
            case 2:
                lineIcon.setImageResource(R.drawable.icon_subway);
                color = Color.parseColor("#32CAA6");
                lineView.setBackgroundColor(Color.parseColor("#32CAA6"));
                depIcon.setImageResource(R.drawable.icon_subway_dep);
                arrIcon.setImageResource(R.drawable.icon_subway_arr);
                Doorway depDoorWay = step.getEntrance();
                Doorway arrDoorWay = step.getExit();
                StringBuilder depSb = new StringBuilder();
                StringBuilder arrSb = new StringBuilder();
                depSb.append(step.getDepName());
                depSb.append(" 地铁站");
                arrSb.append(step.getArrName());
                arrSb.append(" 地铁站");
                // A subway name appends the entrance or exit name in parentheses when one exists,
                // e.g. station A with entrance B gives "A 地铁站(B)".
                if (depDoorWay != null) {
                    depSb.append("(");
                    depSb.append(depDoorWay.getName());
                    depSb.append(")");
                }
                if (arrDoorWay != null) {
                    arrSb.append("(");
                    arrSb.append(arrDoorWay.getName());
                    arrSb.append(")");
                }
                depName.setText(depSb.toString());
                arrName.setText(arrSb.toString());
                break;
            default:
                showLineIcon = false;
                break;
        }
        bottomBg.setBackgroundColor(color);
        lineIcon.setVisibility(showLineIcon ? View.VISIBLE : View.GONE);
        // The line name is cut at its first "(", e.g. "1路(X--Y)" becomes "1路". With no line data
        // the text is emptied.
        List<RouteBusLineItem> busLineItems = step.getOriginalData().getBusLines();
        String lineName = "";
        if (busLineItems != null && !busLineItems.isEmpty()) {
            lineName = busLineItems.get(0).getBusLineName();
            if (lineName.contains("(")) {
                lineName = lineName.substring(0, lineName.indexOf("("));
            }
        }
        lineContent.setText(lineName);
    }

    /**
     * Adds one row per passed stop of the first bus line. Nothing is added when the line or its
     * stop list is missing or empty.
     */
    private void bindStops(LinearLayout stopContainer, RenteVoInfo.RenteVoStepInfo step) {
        List<RouteBusLineItem> busLineItems = step.getOriginalData().getBusLines();
        if (busLineItems == null || busLineItems.isEmpty()) {
            return;
        }
        RouteBusLineItem busLineItem = busLineItems.get(0);
        List<BusStationItem> stops = busLineItem.getPassStations();
        if (stops == null || stops.isEmpty()) {
            return;
        }
        // The dot color follows RouteTextFormatter.useGreenPoint: true gives the light green dot,
        // false the light blue one.
        boolean showGray = RouteTextFormatter.useGreenPoint(busLineItem);
        for (int i = 0; i < stops.size(); i++) {
            BusStationItem busStationItem = stops.get(i);
            View view = obtainStopView(stopContainer);
            View vPoint = view.findViewById(R.id.v_point);
            TextView tvStopName = view.findViewById(R.id.tv_stop_name);
            tvStopName.setText(busStationItem.getBusStationName());
            vPoint.setBackgroundResource(showGray ? R.drawable.point_light_green : R.drawable.point_light_blue);
            stopContainer.addView(view);
        }
    }

    /**
     * Takes a pooled row when there is one, otherwise inflates a new row unattached, because
     * bindStops adds it to the container itself.
     */
    private View obtainStopView(ViewGroup parent) {
        View view = views.poll();
        if (view == null) {
            return LayoutInflater.from(context).inflate(R.layout.line_plan_detail_stop_view, parent, false);
        }
        return view;
    }

    /** The ride's line, live, once the backend's id of the line is known. */
    private void openLine(RenteVoInfo.RenteVoStepInfo step) {
        List<RouteBusLineItem> busLineItems = step.getOriginalData().getBusLines();
        // Only the first bus line is used; without bus lines the id is empty and nothing is
        // opened.
        String realLineId = busLineItems == null || busLineItems.isEmpty() ? "" : getRealLineId(busLineItems.get(0).getBusLineId());
        if (!TextUtils.isEmpty(realLineId)) {
            // The name passed on is the step name, not the bus line name.
            ARouter.getInstance().build(RouteConfig.LineDetailActivity).withString("line_id", realLineId)
                    .withString("line_name", step.getStepName()).navigation(context);
        }
    }
}
