package com.fenvolin.ralnoto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import com.fenvolin.ralnoto.BR;
import com.fenvolin.ralnoto.R;

/**
 * Binds the address field to vm.messageLiveData, the name of the address being set.
 */
public class ActivityCommonlyAddressEditBindingImpl extends ActivityCommonlyAddressEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"layout_pick_address"}, new int[] {4}, new int[] {R.layout.layout_pick_address});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_bg, 1);
        sViewsWithIds.put(R.id.et_address, 2);
        sViewsWithIds.put(R.id.history_recycler_view, 3);
    }

    public ActivityCommonlyAddressEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityCommonlyAddressEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.widget.LinearLayout) bindings[1], (android.widget.EditText) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (LayoutPickAddressBinding) bindings[4]);
        setContainedBinding(this.layoutPickAddress);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        layoutPickAddress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutPickAddress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vm == variableId) {
            setVm((com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel vm) {
        this.mVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel vm = mVm;
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<String> vmMessageLiveData = vm != null ? vm.getMessageLiveData() : null;
            updateLiveDataRegistration(0, vmMessageLiveData);
            TextViewBindingAdapter.setText(this.etAddress, vmMessageLiveData != null ? vmMessageLiveData.getValue() : null);
        }
        executeBindingsOn(layoutPickAddress);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
