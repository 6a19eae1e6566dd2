package com.fenvolin.usercenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.usercenter.BindingIds;
import com.amap.api.services.core.PoiItem;
import com.fenvolin.usercenter.R;

/**
 * Binds a place row's address; the adapter sets the title with the keyword coloured.
 */
public class MockSearchPoiItemBindingImpl extends MockSearchPoiItemBinding {
    private boolean dirty = true;

    public MockSearchPoiItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.simple_address), root.findViewById(R.id.detail_address));
        root.setTag(null);
        setRootTag(root);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingIds.item != variableId) {
            return false;
        }
        setItem((PoiItem) variable);
        return true;
    }

    @Override
    public void setItem(@Nullable PoiItem item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        TextViewBindingAdapter.setText(detailAddress, mItem != null ? mItem.getSnippet() : null);
    }
}
