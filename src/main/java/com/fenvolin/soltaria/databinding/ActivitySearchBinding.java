/*
 * Declares the binding for the activity_search layout. It exposes six views with ids (a search
 * box, back and clear icons, two linear rows and a list) and one bindable SearchViewModel. Its
 * static inflate and bind overloads resolve to ViewDataBinding.inflateInternal or bind for
 * R.layout.activity_search. When the caller passes no component, DataBindingUtil's default
 * component is used. The subclass provides setSearchViewModel, and getSearchViewModel returns the
 * field that setter stores.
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
import com.fenvolin.soltaria.viewmodel.SearchViewModel;

public abstract class ActivitySearchBinding extends ViewDataBinding {    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final LinearLayout llSearch;
    @NonNull
    public final LinearLayout llTopBar;
    @NonNull
    public final RecyclerView rvList;
    /**
     * Null until setSearchViewModel runs, so callers of getSearchViewModel must handle null.
     */
    @Nullable
    public SearchViewModel mSearchViewModel;

    /**
     * The views come in already resolved by the subclass constructor; the base only stores them so
     * they are reachable as public final fields.
     */
    public ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSearch, ImageView ivBack, ImageView ivClear, LinearLayout llSearch, LinearLayout llTopBar, RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.llSearch = llSearch;
        this.llTopBar = llTopBar;
        this.rvList = rvList;
    }

    @NonNull
    @Deprecated
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_search under root; when attachToRoot is true, the inflated tree is
        // also added to root.
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and attachToRoot false, so the caller must add the returned root to a
        // view tree.
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
    }

    @Deprecated
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_search.
        return (ActivitySearchBinding) bind(component, view, R.layout.activity_search);
    }

    public static ActivitySearchBinding bind(@NonNull View view) {
        // Applies the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setSearchViewModel(@Nullable SearchViewModel SearchViewModel);

    @Nullable
    public SearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }
}
