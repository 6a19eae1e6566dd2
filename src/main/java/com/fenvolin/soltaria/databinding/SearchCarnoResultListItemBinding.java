/*
 * Binds one SearchCarModel row: setVariable stores it under the item id and requests a rebind.
 * executeBindings then copies busNo, lineName and stationName into tvCarNo, tvLineName and
 * tvStationName in that order. Views are found once through the index table.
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
import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.SearchCarModel;

/**
 * Binding for the search_carno_result_list_item layout: a bus found by its number (its item).
 */
public class SearchCarnoResultListItemBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_car_no, 1);
        sViewsWithIds.put(R.id.tv_line_name, 2);
        // Slots 1 to 3 match the constructor's three TextView casts in the same order.
        sViewsWithIds.put(R.id.tv_station_name, 3);
    }

    @NonNull
    public final TextView tvCarNo;
    @NonNull
    public final TextView tvLineName;
    @NonNull
    public final TextView tvStationName;
    /**
     * Direct writes schedule no rebind; setVariable is the path that pairs the write with
     * invalidateAll.
     */
    @Nullable
    public SearchCarModel mItem;
    private boolean dirty;

    public SearchCarnoResultListItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Four slots: index 0 plus the three ids.
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private SearchCarnoResultListItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.tvCarNo = (TextView) bindings[1];
        this.tvLineName = (TextView) bindings[2];
        this.tvStationName = (TextView) bindings[3];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SearchCarnoResultListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchCarnoResultListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_carno_result_list_item, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item != variableId) return false;
        // A value of another type under the item id throws ClassCastException.
        mItem = (SearchCarModel) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset ahead of reading mItem, so an item set during this pass leaves the binding
            // dirty for the next.
            dirty = false;
        }
        // A null item returns early, so a recycled row keeps its previous bus, line and station
        // text.
        if (mItem == null) return;
        // The fields are read directly, and a null field gives TextView.setText(null), an empty
        // text.
        tvCarNo.setText(mItem.busNo);
        tvLineName.setText(mItem.lineName);
        tvStationName.setText(mItem.stationName);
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
