/*
 * Draws one CollectedLine row: setVariable stores the item under the item id and invalidates.
 * executeBindings then writes the line and station names, a stop-count text, and the reminder icon
 * and label. Six views are located through the index table. ll_remind is the container the
 * collection screen registers for child clicks, so its taps reach the reminder toggle.
 */
package com.fenvolin.soltaria.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.CollectedLine;

/**
 * Binding for the item_collected_line layout: a collected line at its station (its item), stops to the nearest bus and the reminder switch.
 */
public class ItemCollectedLineBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_line_name, 1);
        sViewsWithIds.put(R.id.tv_station_name, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.ll_remind, 4);
        sViewsWithIds.put(R.id.iv_remind, 5);
        sViewsWithIds.put(R.id.tv_remind, 6);
    }

    @NonNull
    public final TextView tvLineName;
    @NonNull
    public final TextView tvStationName;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final LinearLayout llRemind;
    @NonNull
    public final ImageView ivRemind;
    @NonNull
    public final TextView tvRemind;
    /**
     * Holds the row's item; a direct assignment schedules no rebind, unlike setVariable.
     */
    @Nullable
    public CollectedLine mItem;
    private boolean dirty;

    public ItemCollectedLineBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Seven slots: index 0 plus ids 1 to 6.
        this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
    }

    private ItemCollectedLineBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        // Each cast reads the slot assigned to that id in the static block; for example, slot 4 is
        // ll_remind.
        this.tvLineName = (TextView) bindings[1];
        this.tvStationName = (TextView) bindings[2];
        this.tvDesc = (TextView) bindings[3];
        this.llRemind = (LinearLayout) bindings[4];
        this.ivRemind = (ImageView) bindings[5];
        this.tvRemind = (TextView) bindings[6];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemCollectedLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCollectedLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_collected_line, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item != variableId) return false;
        // A value that is not a CollectedLine throws ClassCastException here.
        mItem = (CollectedLine) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the item is read, so a setVariable during this pass leaves the
            // binding dirty for another pass.
            dirty = false;
        }
        // With no item, the views keep whatever a previous row bound, since nothing is cleared.
        if (mItem == null) return;
        Integer stops = mItem.getStopsFromCurrentStation();
        tvLineName.setText(mItem.getLineName());
        tvStationName.setText(mItem.getCollectionStation());
        // The null test comes first so stops < 0 never unboxes null. Worked cases: null or -1 give
        // 暂无车辆, 0 gives 已到站, and 3 gives 3站.
        tvDesc.setText(stops == null || stops < 0 ? "暂无车辆" : stops == 0 ? "已到站" : stops + "站");
        // Only 1 counts as on: 1 shows icon_remind_focus with 已开启, and any other value shows
        // icon_remind_default with 提醒.
        boolean remind = mItem.getRemind() == 1;
        ivRemind.setImageResource(remind ? R.drawable.icon_remind_focus : R.drawable.icon_remind_default);
        tvRemind.setText(remind ? "已开启" : "提醒");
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
