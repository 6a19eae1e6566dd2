/*
 * Finds the map picker's seven views by id under the root and passes them up in the constructor's
 * order. Nothing is ever bound.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.fenvolin.ralnoto.R;

/**
 * Binding for the map picker; the screen fills the views.
 */
public class ActivityMapLocationPickBindingImpl extends ActivityMapLocationPickBinding {

    public ActivityMapLocationPickBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The order must match the base constructor's parameters. Four of them are TextViews, so
        // swapping two would still compile.
        super(bindingComponent, root, 0,
            root.findViewById(R.id.mapView), root.findViewById(R.id.iv_back), root.findViewById(R.id.img_position),
            root.findViewById(R.id.tv_desc), root.findViewById(R.id.tv_address), root.findViewById(R.id.tv_detail),
            root.findViewById(R.id.button));
    }
}
