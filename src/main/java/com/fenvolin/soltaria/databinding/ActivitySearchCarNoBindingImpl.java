/*
 * Concrete binding for activity_search_car_no that feeds the result RecyclerView from the view
 * model's list holder. setVm stores the model, sets bit 0x2 and requests a rebind. executeBindings
 * then walks from vm to rvm to its adapter and data, registers the data LiveData as local field 0,
 * and hands the list and adapter to RecyclerViewBindingAdapter.setRecyclerViewOption. When that
 * LiveData emits, onFieldChange sets bit 0x1, so the next pass reapplies the new list. Flag reads
 * and writes are done under the instance lock.
 */
package com.fenvolin.soltaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.viewmodel.SearchCarNoViewModel;

public class ActivitySearchCarNoBindingImpl extends ActivitySearchCarNoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids here take slots 2 to 4. The result list is not in this table, yet the
        // constructor reads it from slot 1 and clears that view's tag.
        sViewsWithIds.put(R.id.ll_search, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.iv_clear, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootView;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false.
        if (BR.vm == variableId) {
            setVm((SearchCarNoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public ActivitySearchCarNoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: the root, the result list and the three views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySearchCarNoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the observed LiveData, which executeBindings registers.
        super(bindingComponent, root, 1
            , (EditText) bindings[3]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        // Clears the list's tag, as with the root, before setRootTag stores the binding on the
        // root.
        this.rvList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies above the data bit 0x1 and the vm bit 0x2 but inside the 0x7 mask that
                // executeBindings tests, so the first pass runs the full chain.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is always the vm.rvm.data LiveData registered in executeBindings,
                // which is what makes this cast hold.
                return onChangeVmRvmData((androidx.lifecycle.LiveData<java.util.List<com.fenvolin.soltaria.model.SearchCarModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmRvmData(androidx.lifecycle.LiveData<java.util.List<com.fenvolin.soltaria.model.SearchCarModel>> VmRvmData, int fieldId) {
        // A LiveData reports its changes as BR._all, which sets the data bit and returns true.
        // Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // OR keeps bits that are already pending; for example, a vm change (0x2)
                    // followed by a data emission leaves 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable SearchCarNoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Sets the vm bit before requesting a rebind, so the scheduled executeBindings sees a
            // nonzero word; notifyPropertyChanged tells this binding's listeners that vm changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and zeroes the word under the lock, so a change that arrives during
            // this pass sets a fresh bit and gets its own rebind instead of being wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.fenvolin.soltaria.model.SearchCarModel>> vmRvmData = null;
        java.util.List<com.fenvolin.soltaria.model.SearchCarModel> vmRvmDataGetValue = null;
        com.fenvolin.soltaria.viewmodel.SearchCarNoViewModel vm = mVm;
        com.fenvolin.common.databinding.adapter.BaseRecyclerBindingAdapter<com.fenvolin.soltaria.model.SearchCarModel,com.fenvolin.soltaria.databinding.SearchCarnoResultListItemBinding> vmRvmAdapter = null;
        com.fenvolin.common.databinding.viewmodel.RecyclerViewModel<com.fenvolin.soltaria.model.SearchCarModel,com.fenvolin.soltaria.databinding.SearchCarnoResultListItemBinding> vmRvm = null;

        // 0x7 covers the data, vm and full-refresh bits, so any pending change reruns the whole
        // chain.
        if ((dirtyFlags & 0x7L) != 0) {


                // Every step tolerates null: a missing vm or rvm leaves both the adapter and the
                // data null.
                if (vm != null) {
                    // read vm.rvm
                    vmRvm = vm.getRvm();
                }


                if (vmRvm != null) {
                    // read vm.rvm.adapter
                    vmRvmAdapter = vmRvm.getAdapter();
                    // read vm.rvm.data
                    vmRvmData = vmRvm.getData();
                }
                // Runs even when vmRvmData is null, so the LiveData observed as field 0 always
                // follows the current vm.rvm.data.
                updateLiveDataRegistration(0, vmRvmData);


                // getValue can be null before the LiveData has a value, and that null list is
                // passed on unchanged.
                if (vmRvmData != null) {
                    // read vm.rvm.data.getValue()
                    vmRvmDataGetValue = vmRvmData.getValue();
                }
        }
        // Example: a data emission alone leaves dirtyFlags at 0x1, and 0x1 & 0x7 is nonzero, so
        // the list is pushed again.
        if ((dirtyFlags & 0x7L) != 0) {

            // The list or the adapter may be null here when the model, its holder or the data is
            // absent; the last two arguments are always null.
            com.fenvolin.common.databinding.RecyclerViewBindingAdapter.setRecyclerViewOption(this.rvList, vmRvmDataGetValue, vmRvmAdapter, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.rvm.data
        flag 1 (0x2L): vm
    else
        flag 0 (0x1L): vm.rvm.data
        flag 1 (0x2L): vm
    flag mapping end*/
}
