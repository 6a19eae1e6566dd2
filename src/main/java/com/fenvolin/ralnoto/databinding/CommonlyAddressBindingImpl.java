/*
 * Gives commonly_address a binding that carries only its root: no views, no variables, nothing
 * observed, and an empty bind().
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding the module mapper names for commonly_address. */
public class CommonlyAddressBindingImpl extends ModuleBinding {
    public CommonlyAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
