/*
 * A container for the base view holder used by a plan's step list. Each concrete holder binds one
 * step from a RenteVoInfo, reading both the following step and the shared state set up by the
 * list.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.model.RenteVoInfo;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * The steps of one plan's detail, a view holder for each kind of step.
 */
public class PlanDetailStepListAdapter {

    /**
     * One step of a plan. The list hands every holder the plan's two ends, which rows show their
     * stops, the live data per line id ("soltaRiaData", "realLineId", "stopNo") and the pool of
     * stop rows the holders share.
     */
    public abstract static class PlanDetailStepViewHolder extends RecyclerView.ViewHolder {
        protected Context context;
        protected Map<String, Map<String, Object>> extraData;
        /**
         * Keyed by position; it records which steps have their stop rows shown.
         */
        protected SparseBooleanArray flags = new SparseBooleanArray();
        /**
         * Spare stop-row views shared between holders, so rows are reused instead of inflated
         * again.
         */
        protected Queue<View> views = new LinkedList<>();
        protected String originName;
        protected String destName;

        public PlanDetailStepViewHolder(View itemView) {
            super(itemView);
            // The context is taken from the row view, so holders need no separate context
            // argument.
            context = itemView.getContext();
        }

        /**
         * nextStep lets a step draw its joint with the following one, and it may be absent for the
         * last step. position is the key into flags.
         */
        public abstract void bindStep(RenteVoInfo.RenteVoStepInfo step, RenteVoInfo.RenteVoStepInfo nextStep, int position);

        /** Lets go of what a binding put in the row before the holder is bound again. */
        public void clearViews() {
        }
    }
}
