/*
 * Holds the one RecyclerView of the collected-lines layout and carries no variables. The
 * constructor finds rv_collected through sViewsWithIds, tags the root and requests a first pass.
 * executeBindings only clears the dirty flag, so the list's content comes from whoever sets its
 * adapter.
 */
package com.fenvolin.soltaria.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.fenvolin.soltaria.R;

/**
 * Binding for the activity_line_collection layout: the collected lines.
 */
public class ActivityLineCollectionBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array mapBindings returns; it is static, so it is
     * filled once and shared by every instance.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_collected, 1);
    }

    @NonNull
    public final RecyclerView rvCollected;
    private boolean dirty;

    public ActivityLineCollectionBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The slot count 2 must stay one above the highest index in sViewsWithIds, here 1 for
        // rv_collected; slot 0 is never read.
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private ActivityLineCollectionBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has nothing to react to.
        super(component, root, 0);
        this.rvCollected = (RecyclerView) bindings[1];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityLineCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLineCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_line_collection, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock that invalidateAll sets it with, so hasPendingBindings
            // on another thread sees a consistent value.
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
