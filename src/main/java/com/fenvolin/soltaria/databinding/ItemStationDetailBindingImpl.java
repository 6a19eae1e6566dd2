/*
 * Binds one StationLineInfo to a station-detail row with a line name and, for each direction, a
 * group holding a destination label, a first-bus text and a signal image. setLine and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock and reads the line. It picks each signal drawable by whether the bus
 * has zero stops left, and writes texts, drawables and visibilities when bit 0x1 or 0x2 was set.
 * Each direction's group is visible only when that direction's line id is non-null.
 */
package com.fenvolin.soltaria.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.StationLineInfo;
import com.fenvolin.common.databinding.ViewBindingAdapter;

public class ItemStationDetailBindingImpl extends ItemStationDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // ll_line_name is found by id and stored in slot 10 of the 11-slot mapped array, which the
        // superclass receives as llLineName.
        sViewsWithIds.put(R.id.ll_line_name, 10);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final TextView lineNameView;
    // 0x1: line changed, 0x2: full rebind; higher bits record the branches taken while binding
    private long mDirtyFlags = -1L;

    public ItemStationDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns views indexed as the layout numbers them; the private constructor's
        // casts by index must match, with slot 0 the ConstraintLayout root and slot 1 the
        // line-name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemStationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Group) bindings[9]
                , (androidx.constraintlayout.widget.Group) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
        );
        // The tags used to locate the views are cleared once mapping is done.
        this.groupNegative.setTag(null);
        this.groupPositive.setTag(null);
        this.ivNegativeFirstSignal.setTag(null);
        this.ivPositiveFirstSignal.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.lineNameView = (android.widget.TextView) bindings[1];
        this.lineNameView.setTag(null);
        this.tvNegativeDesc.setTag(null);
        this.tvNegativeFirstBusDesc.setTag(null);
        this.tvPositiveDesc.setTag(null);
        this.tvPositiveFirstBusDesc.setTag(null);
        setRootTag(root);
        // Marks the whole layout dirty so the first executeBindings fills every view even while
        // mLine is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone already forces a full recompute, so overwriting a pending 0x1 loses
            // nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The branch bits are set only on executeBindings' local copy, so after the
            // constructor a nonzero value here can only be 0x1 or 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the line variable belongs to this layout; other ids return false, and a value that
        // is not a StationLineInfo fails the cast.
        if (BR.line == variableId) {
            setLine((com.fenvolin.soltaria.model.StationLineInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLine(@Nullable com.fenvolin.soltaria.model.StationLineInfo Line) {
        // notifyPropertyChanged tells listeners on this binding that line changed; requestRebind
        // then schedules executeBindings rather than running it here.
        this.mLine = Line;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.line);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so no observable is registered and no change is
        // ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and resetting the flags under the lock means a setLine during the pass sets a
            // new bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StationLineInfo line = mLine;
        int busStatus = 0;
        int busStatusNegative = 0;
        int positiveStops = 0;
        int negativeStops = 0;
        String lineName = null;
        String positiveStopsFromCurrentStationText = null;
        String negativeStopsFromCurrentStationText = null;
        String positiveDirectionText = null;
        String negativeDirectionText = null;
        boolean hasPositiveLine = false;
        boolean hasNegativeLine = false;
        Drawable positiveSignalDrawable = null;
        Drawable negativeSignalDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {
            Integer positiveStopsFromCurrentStation = null;
            Integer negativeStopsFromCurrentStation = null;
            String positiveLineId = null;
            String negativeLineId = null;
            String negativeEndStationName = null;
            String positiveEndStationName = null;
            // A null line leaves texts and ids null and statuses 0; safeUnbox makes both stop
            // counts 0, which counts as arrived.
            if (line != null) {
                positiveStopsFromCurrentStation = line.getPositiveStopsFromCurrentStation();
                busStatus = line.getBusStatus();
                busStatusNegative = line.getBusStatusNegative();
                positiveStopsFromCurrentStationText = line.getPositiveStopsFromCurrentStationText();
                negativeEndStationName = line.getNegativeEndStationName();
                positiveEndStationName = line.getPositiveEndStationName();
                negativeStopsFromCurrentStation = line.getNegativeStopsFromCurrentStation();
                positiveLineId = line.getPositiveLineId();
                negativeLineId = line.getNegativeLineId();
                lineName = line.getLineName();
                negativeStopsFromCurrentStationText = line.getNegativeStopsFromCurrentStationText();
            }
            positiveStops = ViewDataBinding.safeUnbox(positiveStopsFromCurrentStation);
            // Concatenation writes "null" after the fixed prefix and two spaces when an end
            // station name is missing.
            negativeDirectionText = "开往  " + negativeEndStationName;
            positiveDirectionText = "开往  " + positiveEndStationName;
            negativeStops = ViewDataBinding.safeUnbox(negativeStopsFromCurrentStation);
            hasPositiveLine = positiveLineId != null;
            hasNegativeLine = negativeLineId != null;
            // Branch bits go only into the local copy: 0x20/0x10 for a positive line id, 0x8/0x4
            // for a negative one, and 0x200/0x100 and 0x80/0x40 for each side's arrival; the outer
            // 0x3 test guarantees these inner checks pass.
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasPositiveLine) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasNegativeLine ? 0x8L : 0x4L;
            }
            // zero stops left means the bus is at this station
            boolean positiveArrived = positiveStops == 0;
            boolean negativeArrived = negativeStops == 0;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= positiveArrived ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= negativeArrived ? 0x80L : 0x40L;
            }
            // Each drawable is loaded with its own ImageView's context so theme attributes resolve
            // for that view; both sides take the arrive icon at exactly 0 stops and the signal
            // icon otherwise, so 0 gives the arrive icon while 4 or -1 give the signal icon.
            positiveSignalDrawable = AppCompatResources.getDrawable(ivPositiveFirstSignal.getContext(),
                    positiveArrived ? R.drawable.icon_nearby_station_arrive : R.drawable.icon_signal_bus);
            negativeSignalDrawable = negativeArrived
                    ? AppCompatResources.getDrawable(ivNegativeFirstSignal.getContext(), R.drawable.icon_nearby_station_arrive)
                    : AppCompatResources.getDrawable(ivNegativeFirstSignal.getContext(), R.drawable.icon_signal_bus);
        }

        // A signal image shows only when its line id exists and its stop count is 0 or more; with
        // 2 stops it shows the signal icon, and with -1 it hides even though the signal drawable
        // is still assigned.
        boolean showPositiveSignal = (dirtyFlags & 0x20L) != 0 && positiveStops >= 0;
        boolean showNegativeSignal = (dirtyFlags & 0x8L) != 0 ? negativeStops >= 0 : false;
        if ((dirtyFlags & 0x3L) != 0) {
            if (!hasNegativeLine) {
                showNegativeSignal = false;
            }
            showPositiveSignal = hasPositiveLine ? showPositiveSignal : false;
        } else {
            // These values are never used, since the writes below sit under the same 0x3 test.
            showPositiveSignal = false;
            showNegativeSignal = false;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Group visibility follows the line id alone, while each signal image also depends on
            // its stop count.
            ViewBindingAdapter.isVisible(this.groupNegative, hasNegativeLine);
            ViewBindingAdapter.isVisible(this.groupPositive, hasPositiveLine);
            ViewBindingAdapter.isVisible(this.ivNegativeFirstSignal, showNegativeSignal);
            ImageViewBindingAdapter.setImageDrawable(this.ivNegativeFirstSignal, negativeSignalDrawable);
            ViewBindingAdapter.isVisible(this.ivPositiveFirstSignal, showPositiveSignal);
            ImageViewBindingAdapter.setImageDrawable(this.ivPositiveFirstSignal, positiveSignalDrawable);
            TextViewBindingAdapter.setText(this.lineNameView, lineName);
            TextViewBindingAdapter.setText(this.tvNegativeDesc, negativeDirectionText);
            TextViewBindingAdapter.setText(this.tvNegativeFirstBusDesc, negativeStopsFromCurrentStationText);
            // Each first-bus text view gets its text and then a setSrc call with a null drawable
            // and that side's integer bus status, which is 0 when the line is null.
            ViewBindingAdapter.setSrc(this.tvNegativeFirstBusDesc, (android.graphics.drawable.Drawable) null, busStatusNegative);
            TextViewBindingAdapter.setText(this.tvPositiveDesc, positiveDirectionText);
            TextViewBindingAdapter.setText(this.tvPositiveFirstBusDesc, positiveStopsFromCurrentStationText);
            ViewBindingAdapter.setSrc(this.tvPositiveFirstBusDesc, (android.graphics.drawable.Drawable) null, busStatus);
        }
    }
}
