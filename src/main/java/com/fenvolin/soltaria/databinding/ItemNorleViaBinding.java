/*
 * setVariable takes the row's NearStationData under the item id, and each pass writes only its
 * stationName into tvStationName. The other six views are located once through the index table and
 * are left untouched by this class.
 */
package com.fenvolin.soltaria.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.NearStationData;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for the item_nearby_station layout: a nearby station (its item); the adapter fills distance and lines.
 */
public class ItemNorleViaBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_station, 1);
        sViewsWithIds.put(R.id.tv_station_name, 2);
        sViewsWithIds.put(R.id.ll_left_distance, 3);
        sViewsWithIds.put(R.id.tv_left_distance, 4);
        sViewsWithIds.put(R.id.tv_distance, 5);
        sViewsWithIds.put(R.id.ll_control, 6);
        // fl_lines is the FlexboxLayout at slot 7, the last index, which sets the array size of 8
        // used below.
        sViewsWithIds.put(R.id.fl_lines, 7);
    }

    @NonNull
    public final LinearLayout llStation;
    @NonNull
    public final TextView tvStationName;
    @NonNull
    public final LinearLayout llLeftDistance;
    @NonNull
    public final TextView tvLeftDistance;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final LinearLayout llControl;
    @NonNull
    public final FlexboxLayout flLines;
    /**
     * Public and writable; only setVariable also invalidates, so a direct write shows up only
     * after some later rebind.
     */
    @Nullable
    public NearStationData mItem;
    private boolean dirty;

    public ItemNorleViaBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Eight slots: index 0 plus ids 1 to 7.
        this(component, root, mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private ItemNorleViaBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        // Each cast must match the view type in the layout under that id; llStation,
        // llLeftDistance and llControl are read as LinearLayout.
        this.llStation = (LinearLayout) bindings[1];
        this.tvStationName = (TextView) bindings[2];
        this.llLeftDistance = (LinearLayout) bindings[3];
        this.tvLeftDistance = (TextView) bindings[4];
        this.tvDistance = (TextView) bindings[5];
        this.llControl = (LinearLayout) bindings[6];
        this.flLines = (FlexboxLayout) bindings[7];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemNorleViaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNorleViaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_nearby_station, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than item return false and leave mItem unchanged.
        if (BR.item != variableId) return false;
        mItem = (NearStationData) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset before reading mItem, so a change arriving mid-pass leaves a pending flag and
            // another pass follows.
            dirty = false;
        }
        // Unlike the other item bindings, a null item is not skipped: the station name is set to
        // null, which clears the text of a recycled row.
        tvStationName.setText(mItem == null ? null : mItem.stationName);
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
        // No local fields are observed, so changes inside a NearStationData never trigger a rebind
        // on their own; a new setVariable is needed.
        return false;
    }
}
