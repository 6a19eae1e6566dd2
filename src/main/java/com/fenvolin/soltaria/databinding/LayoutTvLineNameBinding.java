/*
 * Wraps the one TextView of the line-name chip layout: the constructor finds tv_line_name in slot
 * 1. Since no variable exists and executeBindings writes nothing, the chip's text comes from code
 * setting tvLineName itself.
 */
package com.fenvolin.soltaria.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvolin.soltaria.R;

/**
 * Binding for the layout_tv_line_name layout: one line-name chip.
 */
public class LayoutTvLineNameBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The only id; its slot 1 is the index the private constructor casts to TextView.
        sViewsWithIds.put(R.id.tv_line_name, 1);
    }

    @NonNull
    public final TextView tvLineName;
    private boolean dirty;

    public LayoutTvLineNameBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Two slots: 0 plus tv_line_name's 1.
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private LayoutTvLineNameBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.tvLineName = (TextView) bindings[1];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutTvLineNameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller adds the root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTvLineNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_tv_line_name, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id is accepted, so there is no way to bind the chip's text through data binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; a rebind does not touch the chip text.
            dirty = false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
