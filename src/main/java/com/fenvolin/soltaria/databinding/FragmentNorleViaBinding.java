/*
 * Binds the fragment's nearby-stations view. All five views are found once in the constructor
 * through the index table and kept as public fields. With no variable to bind, executeBindings
 * changes nothing, so listeners, refresh handling and station data are attached by whatever holds
 * this binding.
 */
package com.fenvolin.soltaria.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.fenvolin.soltaria.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for the fragment_near_by_station layout: search bar, map button and the nearby stations under pull-to-refresh.
 */
public class FragmentNorleViaBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 1 to 5 run in the order of the constructor's casts; moving an id changes which
        // slot each cast reads, so both must change together.
        sViewsWithIds.put(R.id.ll_top_header, 1);
        sViewsWithIds.put(R.id.ll_search, 2);
        sViewsWithIds.put(R.id.iv_nearby_map, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.rv_stations, 5);
    }

    @NonNull
    public final LinearLayout llTopHeader;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final ImageView ivNearbyMap;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvStations;
    private boolean dirty;

    public FragmentNorleViaBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Worked from the table: the highest index is 5, so 6 slots.
        this(component, root, mapBindings(component, root, 6, null, sViewsWithIds));
    }

    private FragmentNorleViaBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.llTopHeader = (LinearLayout) bindings[1];
        this.llSearch = (LinearLayout) bindings[2];
        this.ivNearbyMap = (ImageView) bindings[3];
        this.refreshLayout = (SmartRefreshLayout) bindings[4];
        this.rvStations = (RecyclerView) bindings[5];
        // setRootTag after clearing the tag lets the root view be mapped back to this binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentNorleViaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNorleViaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_near_by_station, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id is accepted, so binding an item or model to this layout through setVariable has no
        // effect.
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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings pass, and again after each
            // invalidateAll.
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
