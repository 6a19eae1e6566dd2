/*
 * Writes the row's detail text from mItem using two dirty bits: 0x1 when setItem runs and 0x2 from
 * invalidateAll. Nothing is observed, so a change inside the same PoiItem never reaches the view;
 * only a new setItem call does. executeBindings takes and clears the bits under the lock, then
 * writes if either bit was set.
 */
package com.fenvolin.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.amap.api.services.core.PoiItem;
import com.fenvolin.usercenter.BR;
import com.fenvolin.usercenter.R;

/**
 * Binds item.snippet to the address line; the adapter sets the highlighted title itself.
 */
public class MockSearchPoiItemBindingImpl extends MockSearchPoiItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_address, 1);
        sViewsWithIds.put(R.id.simple_address, 2);
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MockSearchPoiItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MockSearchPoiItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setItem or invalidateAll until the next executeBindings clears the
            // bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.item == variableId) {
            setItem((PoiItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable PoiItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Setting the same item again still marks the row dirty, so a reused row is always
            // rewritten on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers both bits. For example, after setItem alone the flags are 0x1 and the text is
        // written.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item writes null instead of skipping, so a row given setItem(null) does not
            // keep the old snippet.
            TextViewBindingAdapter.setText(this.detailAddress, mItem != null ? mItem.getSnippet() : null);
        }
    }
}
