/*
 * Wraps the single TextView of the bus plate layout. There is no variable and executeBindings
 * writes nothing, so the plate text is whatever code sets on tvCarNo directly, and the class just
 * manages the pending-rebind flag.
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
 * Binding for the layout_car_no layout: one bus plate.
 */
public class LayoutCarNoBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // tv_car_no is at slot 1; the constructor reads bindings[1] as a TextView.
        sViewsWithIds.put(R.id.tv_car_no, 1);
    }

    @NonNull
    public final TextView tvCarNo;
    private boolean dirty;

    public LayoutCarNoBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Size 2, for slot 0 plus tv_car_no at 1.
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private LayoutCarNoBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.tvCarNo = (TextView) bindings[1];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutCarNoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no LayoutParams from a parent and the
        // caller adds it to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCarNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_car_no, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // Schedules the next executeBindings; with nothing bound, that pass only clears dirty.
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
        // No observed fields exist, so this always reports no change.
        return false;
    }
}
