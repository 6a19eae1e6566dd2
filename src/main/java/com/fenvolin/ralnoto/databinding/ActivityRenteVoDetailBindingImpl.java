/*
 * Passes the root up with no views and zero local fields, so nothing is bound or observed for the
 * detail layout.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the route detail screen, which looks its views up itself.
 */
public class ActivityRenteVoDetailBindingImpl extends ActivityRenteVoDetailBinding {

    public ActivityRenteVoDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}
