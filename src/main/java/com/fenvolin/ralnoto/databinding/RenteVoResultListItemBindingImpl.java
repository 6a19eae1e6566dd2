/*
 * Finds the card's four texts and the step layout by id once per inflated card. The adapter then
 * reads fields instead of searching the card on every bind, and nothing is observed.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.fenvolin.ralnoto.R;

/**
 * Binding for a plan card; its adapter fills the views.
 */
public class RenteVoResultListItemBindingImpl extends RenteVoResultListItemBinding {

    public RenteVoResultListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
            root.findViewById(R.id.tv_cost_time), root.findViewById(R.id.tv_walk_distance),
            root.findViewById(R.id.tv_tag), root.findViewById(R.id.tv_desc), root.findViewById(R.id.fl_step));
    }
}
