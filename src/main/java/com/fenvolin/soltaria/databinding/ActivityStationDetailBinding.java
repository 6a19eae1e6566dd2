/*
 * Declares the binding for activity_station_detail, with a go-here row, a station RecyclerView and
 * one bindable StationDetailViewModel named vm. Every static inflate and bind overload reduces to
 * ViewDataBinding.inflateInternal or bind for R.layout.activity_station_detail. When no component
 * is given, DataBindingUtil's default component is inserted. The subclass implements setVm, and
 * getVm returns whatever that setter stored.
 */
package com.fenvolin.soltaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.viewmodel.StationDetailViewModel;

public abstract class ActivityStationDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llGoHere;
    @NonNull
    public final RecyclerView rvStation;
    /**
     * Null until setVm stores a model.
     */
    public StationDetailViewModel mVm;

    /**
     * The views arrive resolved by the subclass constructor; this base constructor only keeps
     * them.
     */
    public ActivityStationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llGoHere, RecyclerView rvStation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llGoHere = llGoHere;
        this.rvStation = rvStation;
    }

    @NonNull
    @Deprecated
    public static ActivityStationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityStationDetailBinding>inflateInternal(inflater, R.layout.activity_station_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityStationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityStationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller must add the returned root itself.
        return ViewDataBinding.<ActivityStationDetailBinding>inflateInternal(inflater, R.layout.activity_station_detail, null, false, component);
    }

    @Deprecated
    public static ActivityStationDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_station_detail.
        return (ActivityStationDetailBinding) bind(component, view, R.layout.activity_station_detail);
    }

    public static ActivityStationDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setVm(@Nullable StationDetailViewModel vm);

    @Nullable
    public StationDetailViewModel getVm() {
        return mVm;
    }
}
