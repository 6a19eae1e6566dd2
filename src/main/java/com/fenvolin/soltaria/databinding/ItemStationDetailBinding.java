/*
 * Declares the abstract binding for the item_station_detail layout: public final references to two
 * direction groups, two signal images, a line-name container and four description texts, plus the
 * StationLineInfo variable mLine. The static inflate and bind methods pass the layout id to the
 * ViewDataBinding helpers and cast the result to this type. ItemStationDetailBindingImpl extends
 * it, stores the line in setLine and fills the views.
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

public abstract class ItemStationDetailBinding extends ViewDataBinding {

    @NonNull public final androidx.constraintlayout.widget.Group groupNegative;
    @NonNull public final androidx.constraintlayout.widget.Group groupPositive;
    @NonNull public final ImageView ivNegativeFirstSignal;
    @NonNull public final ImageView ivPositiveFirstSignal;
    @NonNull public final LinearLayout llLineName;
    @NonNull public final TextView tvNegativeDesc;
    @NonNull public final TextView tvNegativeFirstBusDesc;
    @NonNull public final TextView tvPositiveDesc;
    @NonNull public final TextView tvPositiveFirstBusDesc;
    /**
     * Holds the value last passed to setLine; getLine returns it, and it is null until a line is
     * set.
     */
    public StationLineInfo mLine;

    /**
     * The views arrive in this parameter order, already cast by the subclass from its mapped
     * array; _localFieldCount is passed straight to ViewDataBinding.
     */
    public ItemStationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.Group groupNegative, androidx.constraintlayout.widget.Group groupPositive, ImageView ivNegativeFirstSignal, ImageView ivPositiveFirstSignal, LinearLayout llLineName, TextView tvNegativeDesc, TextView tvNegativeFirstBusDesc, TextView tvPositiveDesc, TextView tvPositiveFirstBusDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupNegative = groupNegative;
        this.groupPositive = groupPositive;
        this.ivNegativeFirstSignal = ivNegativeFirstSignal;
        this.ivPositiveFirstSignal = ivPositiveFirstSignal;
        this.llLineName = llLineName;
        this.tvNegativeDesc = tvNegativeDesc;
        this.tvNegativeFirstBusDesc = tvNegativeFirstBusDesc;
        this.tvPositiveDesc = tvPositiveDesc;
        this.tvPositiveFirstBusDesc = tvPositiveFirstBusDesc;
    }

    public abstract void setLine(@Nullable StationLineInfo Line);

    @Nullable
    public StationLineInfo getLine() {
        return mLine;
    }

    @NonNull
    public static ItemStationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component and forward to the
        // four-argument form, which attaches the inflated view to root only when attachToRoot is
        // true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemStationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflating with a null parent and false returns the root view unattached, with no layout
        // parameters taken from a parent.
        return ViewDataBinding.<ItemStationDetailBinding>inflateInternal(inflater, R.layout.item_station_detail
                    , null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemStationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemStationDetailBinding>inflateInternal(inflater, R.layout.item_station_detail, root, attachToRoot, component);
    }

    public static ItemStationDetailBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemStationDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // bind wraps a view that is already inflated, and the cast assumes it came from
        // item_station_detail.
        return (ItemStationDetailBinding)ViewDataBinding.bind(component, view, R.layout.item_station_detail);
    }
}
