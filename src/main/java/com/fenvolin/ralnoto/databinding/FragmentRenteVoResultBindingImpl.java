/*
 * Finds the indicator row and the plan list by id and hands them to its base in that order, with
 * zero local fields, so nothing here is observed or rebound.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.fenvolin.ralnoto.R;

/**
 * Binding for the plan list pane: the strategy tabs and the plan cards.
 */
public class FragmentRenteVoResultBindingImpl extends FragmentRenteVoResultBinding {

    public FragmentRenteVoResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
            root.findViewById(R.id.ll_indicator), root.findViewById(R.id.rv_plan_list));
    }
}
