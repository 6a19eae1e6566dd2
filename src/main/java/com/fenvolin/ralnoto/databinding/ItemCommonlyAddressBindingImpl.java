/*
 * Carries just the item_commonly_address root. It has no variables and observes nothing, so
 * rebinding changes no view.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding the module mapper names for item_commonly_address. */
public class ItemCommonlyAddressBindingImpl extends ModuleBinding {
    public ItemCommonlyAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
