/*
 * Finds the three entries and the divider under the included root. With no variables and zero
 * local fields, that lookup is its only work, done once when the including binding binds the
 * include.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.fenvolin.ralnoto.R;

/**
 * Binding for the pick entries; the screens that include them set their clicks.
 */
public class LayoutPickAddressBindingImpl extends LayoutPickAddressBinding {

    public LayoutPickAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
            root.findViewById(R.id.ll_commonly_address), root.findViewById(R.id.line1),
            root.findViewById(R.id.ll_current_location), root.findViewById(R.id.ll_map_location_pick));
    }
}
