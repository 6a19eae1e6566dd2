/*
 * Gives the nearby-stations layout's refresh container and station list to code as fields.
 * setVariable rejects every id and executeBindings only resets the pending flag, so refresh
 * handling and list content must be wired by the owner of this binding.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for the activity_near_by_station layout: the nearby stations under pull-to-refresh.
 */
public class ActivityNorleViaBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.refresh_layout, 1);
        // rv_stations sits at index 2 in the same array as refresh_layout at 1; the private
        // constructor reads both back by position.
        sViewsWithIds.put(R.id.rv_stations, 2);
    }

    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvStations;
    private boolean dirty;

    public ActivityNorleViaBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Array size 3 covers slots 0, 1 and 2; an id mapped to index 3 would need the size raised
        // to 4.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ActivityNorleViaBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.refreshLayout = (SmartRefreshLayout) bindings[1];
        this.rvStations = (RecyclerView) bindings[2];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityNorleViaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNorleViaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_near_by_station, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller the id was not taken; nothing is stored.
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
        // The flag is set before scheduling, so the scheduled pass finds work pending; this call
        // sits outside the lock.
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
