/*
 * Concrete binding for activity_nearby_map. It looks up its views once, accepts the vm and config
 * variables, and keeps a word of dirty flags. No expression in this layout reads either variable:
 * the setters only store the reference, onFieldChange has no cases, and executeBindings just
 * clears the flags. invalidateAll sets bit 0x4 and requests a rebind, and hasPendingBindings
 * reports true until executeBindings zeroes the word.
 */
package com.fenvolin.soltaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.viewmodel.NorleViaViewModel;
import com.fenvolin.common.constants.AppConfig;

public class ActivityNearbyMapBindingImpl extends ActivityNearbyMapBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These are slot numbers in the array that mapBindings fills; slot 0 is the root, so the
        // map is slot 1 and the image slot 2, matching the casts in the private constructor.
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.iv_get_current, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootView;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a BR variable id to its setter and returns false for ids this layout doesn't
        // declare, so the caller can tell the value was not applied.
        if (BR.vm == variableId) {
            setVm((NorleViaViewModel) variable);
        }
        else if (BR.config == variableId) {
            setConfig((AppConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public ActivityNearbyMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: the root plus the two views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityNearbyMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing is observed here, so onFieldChange never receives an
        // id.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (MapView) bindings[1]
            );
        this.rootView = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it; invalidateAll then
        // schedules the first pass.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings zeroes the
                // word.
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
        }
        return false;
    }

    @Override
    public void setVm(@Nullable NorleViaViewModel Vm) {
        // Only stores the reference: no flag is set and no rebind is requested, so views don't
        // react.
        this.mVm = Vm;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void setConfig(@Nullable AppConfig Config) {
        this.mConfig = Config;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
