/*
 * Wraps the dialog_setting_address root and nothing more. With no variables and zero local fields,
 * no rebind ever changes a view.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding the module mapper names for dialog_setting_address. */
public class DialogSettingAddressBindingImpl extends ModuleBinding {
    public DialogSettingAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
