/*
 * Binds plan_history_item with its root only. There are no variables and no observed fields, so
 * its bind() is empty.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding the module mapper names for plan_history_item. */
public class PlanHistoryItemBindingImpl extends ModuleBinding {
    public PlanHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
