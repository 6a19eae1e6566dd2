/*
 * Concrete binding for activity_station_detail that keeps the station list in step with the view
 * model. setVm records the model under bit 0x2 and requests a rebind. executeBindings then reads
 * vm.rvm, takes its adapter and data LiveData, observes that LiveData as local field 0, and passes
 * its current list and the adapter to RecyclerViewBindingAdapter.setRecyclerViewOption. When the
 * LiveData emits, bit 0x1 is set and the list is reapplied on the next pass. The flag word is only
 * touched under the instance lock.
 */
package com.fenvolin.soltaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.viewmodel.StationDetailViewModel;

public class ActivityStationDetailBindingImpl extends ActivityStationDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the go-here row has an id entry, in slot 2; the station list fills slot 1 without
        // one and has its tag cleared in the constructor.
        sViewsWithIds.put(R.id.ll_go_here, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootView;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id leaves the binding unchanged and returns false.
        if (BR.vm == variableId) {
            setVm((StationDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public ActivityStationDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: the root at 0, the station list at 1 and the go-here row at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityStationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the station data LiveData observed in slot 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // Clears the list's tag along with the root's before setRootTag stores this binding on the
        // root.
        this.rvStation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both tracked bits, 0x1 and 0x2, stay clear here, but 0x4 still falls inside the
                // 0x7 mask, so the first pass reads the whole vm chain.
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
                // Field 0 is only ever registered with vm.rvm.data, so the cast matches what
                // executeBindings stored.
                return onChangeVmRvmData((androidx.lifecycle.LiveData<java.util.List<com.fenvolin.soltaria.model.StationLineInfo>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmRvmData(androidx.lifecycle.LiveData<java.util.List<com.fenvolin.soltaria.model.StationLineInfo>> VmRvmData, int fieldId) {
        // A LiveData reports its changes as BR._all, which sets the data bit and returns true.
        // Other field ids leave the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // OR keeps earlier pending bits, so a vm change (0x2) and a data emission
                    // (0x1) before one pass give 0x3 and a single rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable StationDetailViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The bit must be set before the rebind request so the pass that runs sees pending
            // work; notifyPropertyChanged informs listeners on this binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock means a change that lands mid-pass sets a fresh
            // bit and triggers its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.fenvolin.soltaria.model.StationLineInfo>> vmRvmData = null;
        java.util.List<com.fenvolin.soltaria.model.StationLineInfo> vmRvmDataGetValue = null;
        com.fenvolin.soltaria.viewmodel.StationDetailViewModel vm = mVm;
        com.fenvolin.common.databinding.adapter.BaseRecyclerBindingAdapter<com.fenvolin.soltaria.model.StationLineInfo,com.fenvolin.soltaria.databinding.ItemStationDetailBinding> vmRvmAdapter = null;
        com.fenvolin.common.databinding.viewmodel.RecyclerViewModel<com.fenvolin.soltaria.model.StationLineInfo,com.fenvolin.soltaria.databinding.ItemStationDetailBinding> vmRvm = null;

        // Any of the three bits passes this test, so every change recomputes the adapter and the
        // list together.
        if ((dirtyFlags & 0x7L) != 0) {


                // A null vm or rvm leaves both the adapter and the data null instead of failing.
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
                // Called even with null, so the LiveData observed as field 0 always follows the
                // current vm.rvm.data.
                updateLiveDataRegistration(0, vmRvmData);


                // The value can still be null if the LiveData holds none, and the null list is
                // passed on.
                if (vmRvmData != null) {
                    // read vm.rvm.data.getValue()
                    vmRvmDataGetValue = vmRvmData.getValue();
                }
        }
        // Example: a data emission alone leaves 0x1, and 0x1 & 0x7 is nonzero, so the list is
        // pushed again.
        if ((dirtyFlags & 0x7L) != 0) {

            // The last two options are always null; the list and adapter may be null when the
            // model chain is incomplete.
            com.fenvolin.common.databinding.RecyclerViewBindingAdapter.setRecyclerViewOption(this.rvStation, vmRvmDataGetValue, vmRvmAdapter, null, null);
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
