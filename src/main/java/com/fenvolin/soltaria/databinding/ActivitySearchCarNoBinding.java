/*
 * Declares the binding for activity_search_car_no. It exposes a search box, a clear icon, the row
 * holding them and a result list, plus one bindable SearchCarNoViewModel named vm. The static
 * inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_search_car_no. When none is passed, DataBindingUtil's default component is
 * supplied. setVm is implemented by the subclass, which also feeds the list from the model, and
 * getVm returns the stored field.
 */
package com.fenvolin.soltaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.viewmodel.SearchCarNoViewModel;

public abstract class ActivitySearchCarNoBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final RecyclerView rvList;
    /**
     * Written by setVm and null until then.
     */
    public SearchCarNoViewModel mVm;

    /**
     * The subclass constructor resolves the views, and this base constructor keeps them as public
     * final fields.
     */
    public ActivitySearchCarNoBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSearch, ImageView ivClear, LinearLayout llSearch, RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.llSearch = llSearch;
        this.rvList = rvList;
    }

    @NonNull
    @Deprecated
    public static ActivitySearchCarNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchCarNoBinding>inflateInternal(inflater, R.layout.activity_search_car_no, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySearchCarNoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchCarNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchCarNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller has to attach the returned root.
        return ViewDataBinding.<ActivitySearchCarNoBinding>inflateInternal(inflater, R.layout.activity_search_car_no, null, false, component);
    }

    @Deprecated
    public static ActivitySearchCarNoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having come from activity_search_car_no.
        return (ActivitySearchCarNoBinding) bind(component, view, R.layout.activity_search_car_no);
    }

    public static ActivitySearchCarNoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setVm(@Nullable SearchCarNoViewModel vm);

    @Nullable
    public SearchCarNoViewModel getVm() {
        return mVm;
    }
}
