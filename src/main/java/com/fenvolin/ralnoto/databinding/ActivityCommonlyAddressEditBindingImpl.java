/*
 * Feeds the address field from the view model's LiveData. setVariable stores the view model and
 * schedules a rebind. bind() then registers the LiveData under local field 0 and writes its
 * current value, so later changes to that LiveData schedule further rebinds.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import com.fenvolin.ralnoto.BR;
import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel;

/**
 * Binds the address field to vm.messageLiveData, the name of the address being set.
 */
public class ActivityCommonlyAddressEditBindingImpl extends ActivityCommonlyAddressEditBinding {

    public ActivityCommonlyAddressEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 1 leaves room for the one observed LiveData, registered as field
        // 0.
        super(bindingComponent, root, 1, root.findViewById(R.id.common_bg), root.findViewById(R.id.et_address),
            root.findViewById(R.id.history_recycler_view), DataBindingUtil.bind(root.findViewById(R.id.layout_pick_address)));
        setContainedBinding(layoutPickAddress);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false and leaves mVm unchanged.
        if (BR.vm != variableId) {
            return false;
        }
        mVm = (CommonlyAddressEditViewModel) variable;
        invalidateAll();
        return true;
    }

    @Override
    void bind() {
        LiveData<String> message = mVm != null ? mVm.getMessageLiveData() : null;
        // Passing null when there is no view model drops an earlier registration, so an old view
        // model stops triggering rebinds. The LiveData is only observed once a lifecycle owner is
        // set on the binding.
        updateLiveDataRegistration(0, message);
        // With no view model, or a LiveData holding null, the field is given null.
        TextViewBindingAdapter.setText(etAddress, message != null ? message.getValue() : null);
    }
}
