/*
 * Binds one StationLineInfo to a list item that shows a line name and up to two directions, each
 * with a destination label, an arrival-status text and an arrive icon. setLine and invalidateAll
 * set a bit in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the object lock and works out every text and visibility from the line. It writes them to
 * the views only when bit 0x1 or 0x2 was set. The view references come from one mapped array,
 * shared between the superclass constructor and the private fields.
 */
package com.fenvolin.soltaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.StationLineInfo;
import com.fenvolin.common.databinding.ViewBindingAdapter;

public class ItemNorleViaLineBindingImpl extends ItemNorleViaLineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The only view found by its id rather than by a layout tag goes into slot 10 of the
        // 11-slot array that mapBindings fills; the constructor passes that slot on as a
        // LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_line_name, 10);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView lineNameView;
    @NonNull
    private final ImageView positiveArriveIcon;
    @NonNull
    private final ImageView negativeArriveIcon;
    // 0x1: line changed, 0x2: full rebind; higher bits record the branches taken while binding
    private long mDirtyFlags = -1L;

    public ItemNorleViaLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the inflated tree once and returns 11 views indexed as the layout
        // numbers them; the private constructor picks its views out by index, so each cast there
        // must match the layout's view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemNorleViaLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
        );
        // Each view's tag is cleared after mapping, once the tags have served to locate the views.
        this.lineDirectionNegative.setTag(null);
        this.lineDirectionPositive.setTag(null);
        this.llNegativeLine.setTag(null);
        this.llPositiveLine.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.lineNameView = (android.widget.TextView) bindings[1];
        this.lineNameView.setTag(null);
        this.positiveArriveIcon = (android.widget.ImageView) bindings[4];
        this.positiveArriveIcon.setTag(null);
        this.negativeArriveIcon = (android.widget.ImageView) bindings[8];
        this.negativeArriveIcon.setTag(null);
        this.negativeArrivalStatus.setTag(null);
        this.positiveArrivalStatus.setTag(null);
        // setRootTag links the root view to this binding; the closing invalidateAll marks
        // everything dirty so the first pass writes all views even before a line is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 instead of OR-ing drops any pending 0x1, which loses nothing because
            // 0x2 alone makes executeBindings recompute every value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Apart from the initial value, only bits 0x1 and 0x2 are ever written to mDirtyFlags;
            // the branch bits live on the local copy in executeBindings, so any nonzero value here
            // means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the line variable is accepted; any other id returns false, and a value that is not
        // a StationLineInfo fails the cast with ClassCastException.
        if (BR.line == variableId) {
            setLine((com.fenvolin.soltaria.model.StationLineInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLine(@Nullable com.fenvolin.soltaria.model.StationLineInfo Line) {
        // The line is stored, then bit 0x1 is set under the lock; notifyPropertyChanged tells
        // listeners on this binding that line changed, and requestRebind schedules executeBindings
        // rather than binding here.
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
            // Copying and clearing the flags under the lock means a setLine that arrives during a
            // pass sets a fresh bit and earns another pass instead of being lost.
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
        String positiveEndStationName = null;
        String positiveDirectionText = null;
        String negativeDirectionText = null;
        boolean hasPositiveLine = false;
        boolean hasNegativeLine = false;
        boolean positiveStopsGt0 = false;
        boolean negativeStopsGt0 = false;

        if ((dirtyFlags & 0x3L) != 0) {
            Integer positiveStopsFromCurrentStation = null;
            Integer negativeStopsFromCurrentStation = null;
            String positiveLineId = null;
            String negativeLineId = null;
            String negativeEndStationName = null;
            // With a null line every value keeps its default: texts and line ids stay null and bus
            // statuses 0, and safeUnbox then turns the null stop counts into 0.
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
            // String concatenation turns a missing end station into the text "null", so each label
            // is always the fixed prefix, two spaces and the name.
            negativeDirectionText = "开往  " + negativeEndStationName;
            positiveDirectionText = "开往  " + positiveEndStationName;
            negativeStops = ViewDataBinding.safeUnbox(negativeStopsFromCurrentStation);
            hasPositiveLine = positiveLineId != null;
            hasNegativeLine = negativeLineId != null;
            // Branch bits go only into the local dirtyFlags: 0x200/0x100 record whether a positive
            // line id exists, 0x8/0x4 the same for the negative side, 0x20/0x10 and 0x80/0x40
            // whether each stop count is above zero; the outer 0x3 test guarantees every inner
            // check passes.
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasPositiveLine) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasNegativeLine) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            positiveStopsGt0 = positiveStops > 0;
            negativeStopsGt0 = negativeStops > 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (positiveStopsGt0) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (negativeStopsGt0) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }

        // A direction block shows only when its line id exists and, on the negative side, its stop
        // text is non-null, or on the positive side its end station name is non-null; for example
        // a positive line id with a null end station name hides the positive block.
        boolean showNegativeLine = (dirtyFlags & 0x8L) != 0 && negativeStopsFromCurrentStationText != null;
        boolean showPositiveLine = (dirtyFlags & 0x200L) != 0 && positiveEndStationName != null;
        // An arrive icon shows when its stop count is above zero or exactly -1 and hides for 0 or
        // any other negative value: 3 stops sets bit 0x20 and the override below shows it, -1 sets
        // 0x10 and matches, a null count unboxes to 0 and hides it.
        boolean showNegativeIcon = (dirtyFlags & 0x40L) != 0 && negativeStops == -1;
        boolean showPositiveIcon = (dirtyFlags & 0x10L) != 0 && positiveStops == -1;
        if ((dirtyFlags & 0x3L) != 0) {
            if (!hasNegativeLine) {
                showNegativeLine = false;
            }
            if (positiveStopsGt0) {
                showPositiveIcon = true;
            }
            showPositiveLine = hasPositiveLine ? showPositiveLine : false;
            showNegativeIcon = negativeStopsGt0 ? true : showNegativeIcon;
        } else {
            // These defaults are never applied, since the view writes below run under the same 0x3
            // test.
            showPositiveLine = false;
            showNegativeIcon = false;
            showPositiveIcon = false;
            showNegativeLine = false;
        }

        // Each status text view gets its text and then a setSrc call with a null drawable and that
        // side's integer bus status, which is 0 when the line is null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.lineDirectionNegative, negativeDirectionText);
            TextViewBindingAdapter.setText(this.lineDirectionPositive, positiveDirectionText);
            ViewBindingAdapter.isVisible(this.llNegativeLine, showNegativeLine);
            ViewBindingAdapter.isVisible(this.llPositiveLine, showPositiveLine);
            TextViewBindingAdapter.setText(this.lineNameView, lineName);
            ViewBindingAdapter.isVisible(this.positiveArriveIcon, showPositiveIcon);
            ViewBindingAdapter.isVisible(this.negativeArriveIcon, showNegativeIcon);
            TextViewBindingAdapter.setText(this.negativeArrivalStatus, negativeStopsFromCurrentStationText);
            ViewBindingAdapter.setSrc(this.negativeArrivalStatus, (android.graphics.drawable.Drawable) null, busStatusNegative);
            TextViewBindingAdapter.setText(this.positiveArrivalStatus, positiveStopsFromCurrentStationText);
            ViewBindingAdapter.setSrc(this.positiveArrivalStatus, (android.graphics.drawable.Drawable) null, busStatus);
        }
    }
}
