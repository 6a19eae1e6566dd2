/*
 * Declares the abstract binding for the item_station_detail_down layout. It holds public final
 * references to a bus icon, a signal image, a line-name text, a header container, a next-station
 * text and two description texts, plus the StationLineInfo variable mLine behind setLine and
 * getLine. The static inflate and bind methods pass the layout id to the ViewDataBinding helpers
 * and cast the result to this type, and subclasses supply setLine.
 */
package com.fenvolin.soltaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.StationLineInfo;

public abstract class ItemStationDetailDownBinding extends ViewDataBinding {

    @NonNull public final ImageView iconBus;
    @NonNull public final ImageView ivPositiveFirstSignal;
    @NonNull public final TextView lineName;
    @NonNull public final LinearLayout llHeader;
    @NonNull public final TextView nextStation;
    @NonNull public final TextView tvPositiveDesc;
    @NonNull public final TextView tvPositiveFirstBusDesc;
    /**
     * Set by a subclass's setLine; getLine returns it, and it is null until a line is set.
     */
    public StationLineInfo mLine;

    /**
     * Each view is handed in already cast, in this parameter order, and stored once; the count
     * argument goes straight to ViewDataBinding.
     */
    public ItemStationDetailDownBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconBus, ImageView ivPositiveFirstSignal, TextView lineName, LinearLayout llHeader, TextView nextStation, TextView tvPositiveDesc, TextView tvPositiveFirstBusDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconBus = iconBus;
        this.ivPositiveFirstSignal = ivPositiveFirstSignal;
        this.lineName = lineName;
        this.llHeader = llHeader;
        this.nextStation = nextStation;
        this.tvPositiveDesc = tvPositiveDesc;
        this.tvPositiveFirstBusDesc = tvPositiveFirstBusDesc;
    }

    public abstract void setLine(@Nullable StationLineInfo Line);

    @Nullable
    public StationLineInfo getLine() {
        return mLine;
    }

    @NonNull
    public static ItemStationDetailDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Calls without a component fall back to DataBindingUtil's default component, while the
        // deprecated overloads take one explicitly.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStationDetailDownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemStationDetailDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attach set to false, the inflated root is returned unattached.
        return ViewDataBinding.<ItemStationDetailDownBinding>inflateInternal(inflater, R.layout.item_station_detail_down
                    , null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemStationDetailDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemStationDetailDownBinding>inflateInternal(inflater, R.layout.item_station_detail_down, root, attachToRoot, component);
    }

    public static ItemStationDetailDownBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemStationDetailDownBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_station_detail_down.
        return (ItemStationDetailDownBinding)ViewDataBinding.bind(component, view, R.layout.item_station_detail_down);
    }
}
