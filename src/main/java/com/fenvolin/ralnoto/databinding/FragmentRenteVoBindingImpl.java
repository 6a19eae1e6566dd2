/*
 * Binds a layout whose root LinearLayout holds a header view and a FrameLayout content area, with
 * a RenteVoViewModel as its only variable. The constructor maps the inflated tree into a
 * three-slot array, passes the two id-mapped views to the superclass and marks the binding dirty;
 * executeBindings then only clears the flags and writes nothing to any view.
 */
package com.fenvolin.ralnoto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.BR;
import com.fenvolin.ralnoto.R;

public class FragmentRenteVoBindingImpl extends FragmentRenteVoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Values are indexes into the mapBindings array: slot 0 is the root, header_view goes to 1
        // and fr_content to 2.
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.fr_content, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentRenteVoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 must be at least the highest slot used above plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentRenteVoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.fenvolin.ralnoto.widget.RenteVoHeaderView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no view expression or observed field here depends on
                // finer flags.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.fenvolin.ralnoto.viewmodel.RenteVoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenvolin.ralnoto.viewmodel.RenteVoViewModel Vm) {
        // Only stores the reference; no flag or rebind follows, because executeBindings reads
        // nothing from the model.
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are registered, so no field change can arrive and this returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
