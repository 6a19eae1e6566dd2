/*
 * Fills a RecyclerView with route plans. Each row shows the total duration, the walking distance,
 * a fastest tag, a summary line of stops, fare and boarding stop, and a wrapping strip of step
 * chips. Chip views come from one pool shared by all rows: addStepViews takes them through
 * obtainStepView, and onViewRecycled hands a row's chips back. Rows come from the list given to
 * setPlans. onDetachedFromRecyclerView drops the context and empties both the pool and the plan
 * list.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.route.TaxiItem;
import com.google.android.flexbox.FlexboxLayout;
import com.fenvolin.bus.homemodule.R;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.fenvolin.common.model.RenteVoInfo;
import com.zt.publicmodule.core.util.DurationFormatter;
import com.fenvolin.common.widget.roundcorner.RCRelativeLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanListViewHolder> {

    private Context context;
    /**
     * Holds the caller's list by reference, so clearing it on detach also empties the caller's
     * list.
     */
    private ArrayList<RenteVoInfo> plans;

    public PlanListAdapter(Context context) {this.context = context;}

    @Override
    public int getItemCount() {
        return plans == null ? 0 : plans.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // After this runs, context is null and the shared chip pool and the plan list are both
        // empty.
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.context != null) {
            this.context = null;
        }
        if (this.recycledViews != null) {
            this.recycledViews.clear();
        }
        if (this.plans != null) {
            this.plans.clear();
        }
    }

    OnItemClickListner itemClickListener;

    public void setOnItemClickListener(OnItemClickListner itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PlanListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.line_plan_list_item, parent, false);
        PlanListViewHolder holder = new PlanListViewHolder(view);
        return holder;
    }

    /**
     * Stores the reference without notifying RecyclerView.
     */
    public void setPlans(ArrayList<RenteVoInfo> plans) {
        this.plans = plans;
    }

    @Override
    public void onBindViewHolder(final PlanListViewHolder holder, final int position) {
        RenteVoInfo renteVoInfo = plans.get(position);
        holder.itemView.setTag(renteVoInfo);

        holder.tvCostTime.setText(DurationFormatter.formatDuration(renteVoInfo.getDuration()));

        holder.tvWalkDistance.setText(renteVoInfo.getWalkDistance() + "米");

        holder.tvTag.setVisibility(renteVoInfo.isFastest() ? View.VISIBLE : View.GONE);

        StringBuilder builder = new StringBuilder();

        // Example: 12 stops, a cost of 4 and a first step departing from X give 12站 • 4元 • X上车;
        // with zero stops the stop part and its separator are left out.
        if (renteVoInfo.getTotalBusStopCount() != 0) {
            builder.append(renteVoInfo.getTotalBusStopCount()).append("站").append(" • ");

        }

        builder.append(renteVoInfo.getCost()).append("元");

        List<RenteVoInfo.RenteVoStepInfo> steps = renteVoInfo.getSteps();
        // The boarding stop is the first step's departure name, even when that step is type 5 and
        // gets no chip.
        if (steps != null && !steps.isEmpty()) {
            String depName = steps.get(0).getDepName();
            builder.append(" • ").append(depName).append("上车");
        }

        holder.tvDesc.setText(builder.toString());

        // Chips are appended to flStep here and removed from it only in onViewRecycled.
        addStepViews(holder.flStep, steps);

        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);

            }
        });
    }

    @Override
    public void onViewRecycled(PlanListViewHolder holder) {
        super.onViewRecycled(holder);
        // Returns each chip of the row to the shared pool before detaching them all, so later
        // binds can reuse them instead of inflating.
        int childCount = holder.flStep.getChildCount();
        if (childCount == 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = holder.flStep.getChildAt(i);
            recycledViews.offer(child);
        }
        holder.flStep.removeAllViews();
    }

    /**
     * Adds one chip per step to fl in step order. Type 5 steps get no chip.
     */
    private void addStepViews(FlexboxLayout fl, List<RenteVoInfo.RenteVoStepInfo> steps) {
        if (steps == null || steps.isEmpty()) {
            return;
        }
        int size = steps.size();
        for (int i = 0; i < size; i++) {
            RenteVoInfo.RenteVoStepInfo step = steps.get(i);
            int stepType = step.getStepType();

            // 类型5的步骤不显示
            if (stepType == 5) {
                continue;
            }

            View view = obtainStepView(fl);
            TextView tvContent = view.findViewById(R.id.tv_content);
            ImageView ivArrow = view.findViewById(R.id.iv_arrow);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            View vBottomBg = view.findViewById(R.id.v_bottom_bg);
            RCRelativeLayout rcContainer = view.findViewById(R.id.rc_container);
            // Radius and clipping are applied on every use, since the chip may come from the pool.
            rcContainer.setRadius(SmartUtil.dp2px(4.0F));
            rcContainer.setClipBackground(true);
            // The arrow follows the index in the full step list, so when step 0 is type 5 the
            // first visible chip still shows an arrow.
            ivArrow.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            tvContent.setText(step.getStepName());

            // Types 2, 3 and 4 show an icon and their own bar color; type 1 and any other type
            // show no icon and share one color.
            switch (stepType) {
                case 1:
                    ivIcon.setVisibility(View.GONE);
                    vBottomBg.setBackgroundColor(Color.parseColor("#15AFF7"));
                    break;
                case 2:
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.drawable.icon_subway);
                    vBottomBg.setBackgroundColor(Color.parseColor("#32CAA6"));
                    break;
                case 3:
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.drawable.icon_railway_gray);
                    vBottomBg.setBackgroundColor(Color.parseColor("#4F679C"));
                    break;
                case 4:
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.drawable.icon_taxi_new);
                    // For a taxi step with taxi data, the chip text becomes the formatted taxi
                    // ride duration in place of the step name.
                    TaxiItem taxi = step.getOriginalData().getTaxi();
                    if (taxi != null) {
                        tvContent.setText(DurationFormatter.formatDuration((long) taxi.getDuration()));
                    }
                    vBottomBg.setBackgroundColor(Color.parseColor("#F67E32"));
                    break;
                default:
                    ivIcon.setVisibility(View.GONE);
                    vBottomBg.setBackgroundColor(Color.parseColor("#15AFF7"));
                    break;
            }

            fl.addView(view);
        }
    }

    /**
     * FIFO pool shared across all rows: it grows by every chip of each recycled row and shrinks by
     * one for each chip drawn.
     */
    private Queue<View> recycledViews = new LinkedList<>();

    /**
     * Reuses a pooled chip when one exists. Otherwise it inflates a new chip, using parent only
     * for layout params and leaving the chip unattached.
     */
    private View obtainStepView(ViewGroup parent) {
        View view = recycledViews.poll();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.line_plan_item_step_view, parent, false);
        }
        return view;
    }

    public interface OnItemClickListner {
        void onItemClick(View view, int position);
    }

    static class PlanListViewHolder extends RecyclerView.ViewHolder {
        TextView tvCostTime;
        TextView tvWalkDistance;
        TextView tvTag;
        TextView tvDesc;
        FlexboxLayout flStep;

        public PlanListViewHolder(View itemView) {
            super(itemView);
            tvCostTime = itemView.findViewById(R.id.tv_cost_time);
            tvWalkDistance = itemView.findViewById(R.id.tv_walk_distance);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            flStep = itemView.findViewById(R.id.fl_step);
        }
    }
}
