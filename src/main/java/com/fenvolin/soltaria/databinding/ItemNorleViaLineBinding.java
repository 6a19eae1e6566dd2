/*
 * Declares the views of a line row, where the positive and negative directions each have a
 * direction label and an arrival status. Binding is left to subclasses: the constructor only
 * stores the views it is handed, and setLine has no body here.
 */
package com.fenvolin.soltaria.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.model.StationLineInfo;

/**
 * Binding for the item_nearby_station_line layout: one line through a nearby station, both
 * directions, from its line variable.
 */
public abstract class ItemNorleViaLineBinding extends ViewDataBinding {
    @NonNull public final TextView lineDirectionNegative;
    @NonNull public final TextView lineDirectionPositive;
    @NonNull public final LinearLayout llLineName;
    @NonNull public final LinearLayout llNegativeLine;
    @NonNull public final LinearLayout llPositiveLine;
    @NonNull public final TextView negativeArrivalStatus;
    @NonNull public final TextView positiveArrivalStatus;
    /**
     * Starts as null and is neither final nor annotated; nothing here assigns it.
     */
    public StationLineInfo mLine;

    public ItemNorleViaLineBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView lineDirectionNegative, TextView lineDirectionPositive, LinearLayout llLineName, LinearLayout llNegativeLine, LinearLayout llPositiveLine, TextView negativeArrivalStatus, TextView positiveArrivalStatus) {
        // The local field count is passed through unchanged; this class observes nothing itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.lineDirectionNegative = lineDirectionNegative;
        this.lineDirectionPositive = lineDirectionPositive;
        this.llLineName = llLineName;
        this.llNegativeLine = llNegativeLine;
        this.llPositiveLine = llPositiveLine;
        this.negativeArrivalStatus = negativeArrivalStatus;
        this.positiveArrivalStatus = positiveArrivalStatus;
    }

    /**
     * The line is declared nullable, so implementations must accept null.
     */
    public abstract void setLine(@Nullable StationLineInfo Line);
}
