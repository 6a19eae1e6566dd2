/*
 * Declares the binding for the activity_nearby_map layout. It holds the two views that carry ids,
 * a map and an image, and two bindable variables, a view model and an app config. Each static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_nearby_map. When the caller passes no component, DataBindingUtil's default
 * component is used. The subclass implements the setters, and the getters return the fields those
 * setters store.
 */
package com.fenvolin.soltaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.viewmodel.NorleViaViewModel;
import com.fenvolin.common.constants.AppConfig;

public abstract class ActivityNearbyMapBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivGetCurrent;
    @NonNull
    public final MapView mapView;
    /**
     * Written by the subclass's setConfig and null until then; getConfig returns whatever was last
     * stored here.
     */
    public AppConfig mConfig;
    public NorleViaViewModel mVm;

    /**
     * The subclass constructor resolves the views, so this base constructor only keeps them as
     * public final fields.
     */
    public ActivityNearbyMapBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivGetCurrent, MapView mapView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGetCurrent = ivGetCurrent;
        this.mapView = mapView;
    }

    @NonNull
    @Deprecated
    public static ActivityNearbyMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityNearbyMapBinding>inflateInternal(inflater, R.layout.activity_nearby_map, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNearbyMapBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is inflated detached, and the default component is used.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNearbyMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNearbyMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller has to add the returned root to a
        // view tree.
        return ViewDataBinding.<ActivityNearbyMapBinding>inflateInternal(inflater, R.layout.activity_nearby_map, null, false, component);
    }

    @Deprecated
    public static ActivityNearbyMapBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a ViewDataBinding, so the cast relies on the view having come from
        // activity_nearby_map.
        return (ActivityNearbyMapBinding) bind(component, view, R.layout.activity_nearby_map);
    }

    public static ActivityNearbyMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setVm(@Nullable NorleViaViewModel vm);

    @Nullable
    public AppConfig getConfig() {
        return mConfig;
    }

    public abstract void setConfig(@Nullable AppConfig config);

    @Nullable
    public NorleViaViewModel getVm() {
        // Null until setVm has stored a model.
        return mVm;
    }
}
