/*
 * Holds only the fragment_tab_bus root. No views, variables or observed fields, so its bind() does
 * nothing.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding the module mapper names for fragment_tab_bus. */
public class FragmentTabBusBindingImpl extends ModuleBinding {
    public FragmentTabBusBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
