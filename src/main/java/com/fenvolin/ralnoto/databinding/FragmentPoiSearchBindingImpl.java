/*
 * Finds the list and binds the included pick-entries root into its own binding. It then registers
 * that binding as contained, so its rebinds run with this binding's.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.fenvolin.ralnoto.R;

/**
 * Binding for the place search pane; the pick entries are an included layout with a binding of their own.
 */
public class FragmentPoiSearchBindingImpl extends FragmentPoiSearchBinding {

    public FragmentPoiSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
            root.findViewById(R.id.history_recycler_view),
            DataBindingUtil.bind(root.findViewById(R.id.layout_pick_address)));
        // Without this, the included binding would keep its own pending state and not follow this
        // one's executePendingBindings.
        setContainedBinding(layoutPickAddress);
    }
}
