/*
 * Binds one taxi step in a plan's detail list. It fills the walk or transfer hint above the step,
 * an entrance marker for the first step, and the pickup name, ride time and drop-off name from the
 * step's taxi data. The header works the same way as in the rail holder. The names fall back to
 * fixed labels when the taxi data has none.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.TaxiItem;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.common.model.RenteVoInfo;
import com.zt.publicmodule.core.util.DurationFormatter;
import com.zt.publicmodule.core.util.RouteTextFormatter;

public class TaxiViewHolder extends PlanDetailStepListAdapter.PlanDetailStepViewHolder {

    LinearLayout entranceLayout;
    View entrancePoint;
    TextView entranceName;

    View transView;
    TextView transDesc;

    View lineView;
    TextView depName;
    TextView timeDesc;
    TextView arrName;
    ImageView depIcon;
    ImageView arrIcon;

    public TaxiViewHolder(View itemView) {
        super(itemView);

        entranceLayout = itemView.findViewById(R.id.ll_entrance);
        entrancePoint = itemView.findViewById(R.id.v_entrance_point);
        entranceName = itemView.findViewById(R.id.tv_entrance_name);


        transView = itemView.findViewById(R.id.trans_view);
        transDesc = transView.findViewById(R.id.tv_trans_desc);


        lineView = itemView.findViewById(R.id.v_line);
        depName = itemView.findViewById(R.id.tv_depname);
        timeDesc = itemView.findViewById(R.id.tv_time_desc);

        arrName = itemView.findViewById(R.id.tv_arrname);


        depIcon = itemView.findViewById(R.id.iv_dep);
        arrIcon = itemView.findViewById(R.id.iv_arr);
    }

    @Override
    public void bindStep(RenteVoInfo.RenteVoStepInfo step, RenteVoInfo.RenteVoStepInfo nextStep, int position) {
        RouteBusWalkItem walk = step.getWalk();
        boolean isFirst = step.isFirst();
        // First step: the walk hint and entrance appear only with a walk leg; later steps show the
        // transfer text built from this step and the next.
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
        // originName is inherited from the base holder and shows only while the entrance layout is
        // visible.
        entranceName.setText(originName);

        TaxiItem taxi = step.getOriginalData().getTaxi();

        // Without taxi data, the pickup, time and drop-off views keep whatever text they already
        // had.
        if (taxi != null) {
            // A null or empty pickup name falls back to 上车.
            depName.setText(TextUtils.isEmpty(taxi.getmSname()) ? "上车" : taxi.getmSname());
            timeDesc.setText(DurationFormatter.formatDuration((long) taxi.getDuration()));
            // Drop-off: the taxi's own name if set; otherwise destName when this is the last step,
            // or 下车 for any earlier step.
            arrName.setText(TextUtils.isEmpty(taxi.getmTname()) ? step.isLast() ? destName : "下车" : taxi.getmTname());
        }
    }
}
