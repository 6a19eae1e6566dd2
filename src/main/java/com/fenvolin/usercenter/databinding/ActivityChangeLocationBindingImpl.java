/*
 * Copies the picked place from the view model's pickInfo LiveData into the title, address and
 * button texts. Three dirty bits drive it: 0x1 when pickInfo's value changes, 0x2 when a view
 * model is set, and 0x4 from invalidateAll. setViewModel and onFieldChange only record bits.
 * executeBindings later takes the bits, re-registers the observer on the current pickInfo and
 * writes the four texts.
 */
package com.fenvolin.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.usercenter.BR;
import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.model.MapPickLocationInfo;
import com.fenvolin.usercenter.viewmodel.ChangeLocationViewModel;

/**
 * Binds viewModel.pickInfo to the bottom panel: its tips, title, detail and button text.
 */
public class ActivityChangeLocationBindingImpl extends ActivityChangeLocationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so five views
        // need 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button, 1);
        sViewsWithIds.put(R.id.detail_address, 2);
        sViewsWithIds.put(R.id.mapView, 3);
        sViewsWithIds.put(R.id.simple_address, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityChangeLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityChangeLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed LiveData: viewModel.pickInfo, local id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.amap.api.maps.MapView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        // Ties this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are replaced; 0x4 alone still passes
                // the 0x7 test in executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ChangeLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ChangeLocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model may hold a different pickInfo, so the next pass must re-register
            // the observer and re-read the value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, and a LiveData change arrives as BR._all. Returning true lets
        // the base class schedule the rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The field is zeroed here, so bits set while the texts are being written go to the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChangeLocationViewModel viewModel = mViewModel;
        MutableLiveData<MapPickLocationInfo> pickInfo = viewModel != null ? viewModel.getPickInfo() : null;
        // Runs on every pass: with a null view model, pickInfo is null and the old observer is
        // dropped. LiveData changes reach onFieldChange only while a lifecycle owner is set on the
        // binding.
        updateLiveDataRegistration(0, pickInfo);
        MapPickLocationInfo info = pickInfo != null ? pickInfo.getValue() : null;
        // When info is null, nothing is written and the views keep whatever text they had before.
        if ((dirtyFlags & 0x7L) != 0 && info != null) {
            TextViewBindingAdapter.setText(this.tvTitle, info.getTips());
            TextViewBindingAdapter.setText(this.simpleAddress, info.getTitle());
            TextViewBindingAdapter.setText(this.detailAddress, info.getDetail());
            TextViewBindingAdapter.setText(this.button, info.getButtonText());
        }
    }
}
