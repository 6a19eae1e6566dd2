/*
 * Binds one walking step in a plan's detail list. It shows the origin marker only on the first
 * step, the destination marker only on the last, and a line with the walk's distance and duration.
 * originName and destName are inherited from the base holder.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.route.Path;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.common.model.RenteVoInfo;
import com.zt.publicmodule.core.util.DurationFormatter;

public class WalkViewHolder extends PlanDetailStepListAdapter.PlanDetailStepViewHolder {

    LinearLayout entranceLayout;
    View entrancePoint;
    TextView entranceName;

    View transView;
    TextView transDesc;

    LinearLayout exitLayout;
    View exitPoint;
    TextView exitName;

    public WalkViewHolder(View itemView) {
        super(itemView);

        entranceLayout = itemView.findViewById(R.id.ll_entrance);
        entrancePoint = itemView.findViewById(R.id.v_entrance_point);
        entranceName = itemView.findViewById(R.id.tv_entrance_name);


        transView = itemView.findViewById(R.id.trans_view);
        transDesc = itemView.findViewById(R.id.tv_trans_desc);

        exitLayout = itemView.findViewById(R.id.ll_exit);
        exitPoint = itemView.findViewById(R.id.v_exit_point);

        exitName = itemView.findViewById(R.id.tv_exit_name);
    }

    @Override
    public void bindStep(RenteVoInfo.RenteVoStepInfo step, RenteVoInfo.RenteVoStepInfo nextStep, int position) {
        Path walk = step.getWalk();
        boolean isFirst = step.isFirst();

        // 第一步显示入口，最后一步显示出口
        entranceLayout.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        entranceName.setText(originName);
        exitName.setText(destName);
        exitLayout.setVisibility(step.isLast() ? View.VISIBLE : View.GONE);
        // Without a walk path, the description keeps its previous text.
        if (walk != null) {
            // Distance is truncated to whole meters: a walk of 356.7 m gives 步行356米 followed by
            // the formatted duration in brackets.
            transDesc.setText(String.format("步行%d米(%s)", (int) walk.getDistance(), DurationFormatter.formatDuration(walk.getDuration())));
        }
    }
}
