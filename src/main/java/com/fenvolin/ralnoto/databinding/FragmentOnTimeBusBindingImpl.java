/*
 * Wraps the fragment_on_time_bus root only. There are no views, variables or observed fields, so
 * binding it writes nothing.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding the module mapper names for fragment_on_time_bus. */
public class FragmentOnTimeBusBindingImpl extends ModuleBinding {
    public FragmentOnTimeBusBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
