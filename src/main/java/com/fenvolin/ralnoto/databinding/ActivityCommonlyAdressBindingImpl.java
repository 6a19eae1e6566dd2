/*
 * Finds the commonly used addresses views by id and accepts the vm variable. The variable is
 * stored without scheduling a rebind, because bind() here is the empty base one.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.fenvolin.ralnoto.BR;
import com.fenvolin.ralnoto.R;

/**
 * Binding for the commonly used addresses; the screen fills the views, vm is kept for the layout.
 */
public class ActivityCommonlyAdressBindingImpl extends ActivityCommonlyAdressBinding {

    public ActivityCommonlyAdressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields, so nothing is observed and no change ever triggers a rebind.
        super(bindingComponent, root, 0,
            root.findViewById(R.id.rv_other), root.findViewById(R.id.iv_home_delete),
            root.findViewById(R.id.iv_company_delete), root.findViewById(R.id.iv_home_right),
            root.findViewById(R.id.iv_company_right), root.findViewById(R.id.tv_home_address),
            root.findViewById(R.id.tv_company_address));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vm != variableId) {
            return false;
        }
        // Goes through setVm, so both ways of setting the variable store it the same way.
        setVm((com.fenvolin.ralnoto.viewmodel.CommonlyAddressViewModel) variable);
        return true;
    }

    @Override
    public void setVm(@Nullable com.fenvolin.ralnoto.viewmodel.CommonlyAddressViewModel vm) {
        this.mVm = vm;
    }
}
