/*
 * Binds one rail step of a plan's detail list. It fills the walk or transfer hint above the step,
 * an entrance marker for the first step, and the train's name, terminal text, ride time, and
 * departure and arrival stations. How the header is filled depends on whether the step is first.
 * Later steps get transfer text built from this step and the next one. Train data comes from the
 * step's original route data through getRailway.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.common.model.RenteVoInfo;
import com.zt.publicmodule.core.util.RouteTextFormatter;

public class RailwayViewHolder extends PlanDetailStepListAdapter.PlanDetailStepViewHolder {

    LinearLayout entranceLayout;
    View entrancePoint;
    TextView entranceName;

    View transView;
    TextView transDesc;

    View lineView;
    TextView depName;
    LinearLayout lineInfoLayout;
    ImageView lineIcon;
    TextView lineContent;
    View bottomBg;
    TextView lineEndStop;
    TextView timeDesc;
    TextView arrName;
    ImageView depIcon;
    ImageView arrIcon;

    public RailwayViewHolder(View itemView) {
        super(itemView);

        entranceLayout = itemView.findViewById(R.id.ll_entrance);
        entrancePoint = itemView.findViewById(R.id.v_entrance_point);
        entranceName = itemView.findViewById(R.id.tv_entrance_name);


        transView = itemView.findViewById(R.id.trans_view);
        transDesc = transView.findViewById(R.id.tv_trans_desc);


        lineView = itemView.findViewById(R.id.v_line);
        depName = itemView.findViewById(R.id.tv_depname);
        lineInfoLayout = itemView.findViewById(R.id.ll_line_info);
        lineIcon = itemView.findViewById(R.id.iv_line);
        lineContent = itemView.findViewById(R.id.tv_line_content);
        bottomBg = itemView.findViewById(R.id.v_bottom_bg);
        lineEndStop = itemView.findViewById(R.id.tv_line_end_stop);
        timeDesc = itemView.findViewById(R.id.tv_time_desc);

        arrName = itemView.findViewById(R.id.tv_arrname);


        depIcon = itemView.findViewById(R.id.iv_dep);
        arrIcon = itemView.findViewById(R.id.iv_arr);
    }

    @Override
    public void bindStep(RenteVoInfo.RenteVoStepInfo step, RenteVoInfo.RenteVoStepInfo nextStep, int position) {
        RouteBusWalkItem walk = step.getWalk();
        boolean isFirst = step.isFirst();
        // On the first step, the walk hint and the entrance show only when there is a walk leg;
        // formatWalk runs even when walk is null, but both views are then hidden.
        if (isFirst) {
            transView.setVisibility(walk == null ? View.GONE : View.VISIBLE);
            entranceLayout.setVisibility(walk == null ? View.GONE : View.VISIBLE);
            transDesc.setText(RouteTextFormatter.formatWalk(walk));
        } else {
            transView.setVisibility(View.VISIBLE);
            String transText = RouteTextFormatter.formatTransfer(step, nextStep);
            transDesc.setText(transText);
            entranceLayout.setVisibility(View.GONE);
        }
        // originName is inherited from the base holder; it is set on every step but is visible
        // only while the entrance layout is.
        entranceName.setText(originName);

        // The railway item and its name are read with no null check, so the step must carry rail
        // data.
        RouteRailwayItem railway = step.getOriginalData().getRailway();

        final String time = railway.getTime();
        lineIcon.setImageResource(R.drawable.icon_railway_gray);
        timeDesc.setText(RouteTextFormatter.formatTime(time));
        String lineName = railway.getName();
        // Drops everything from the first opening parenthesis on; a name G12(A-B) becomes G12.
        if (lineName.contains("(")) {
            lineName = lineName.substring(0, lineName.indexOf("("));
        }
        lineContent.setText(lineName);
        lineEndStop.setText(RouteTextFormatter.formatLineEndStop(railway));

        // A missing station sets empty text, so a reused holder does not keep the previous station
        // name.
        depName.setText(railway.getDeparturestop() == null ? "" : railway.getDeparturestop().getName());
        arrName.setText(railway.getArrivalstop() == null ? "" : railway.getArrivalstop().getName());
    }
}
