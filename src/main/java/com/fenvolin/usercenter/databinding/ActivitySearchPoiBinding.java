/*
 * Holds the search box and result list of activity_search_poi and the bindable SearchPoiViewModel;
 * ActivitySearchPoiBindingImpl supplies setViewModel. inflate creates the layout with no parent
 * and the default component, leaving attachment to the caller.
 */
package com.fenvolin.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.viewmodel.SearchPoiViewModel;

/**
 * Abstract binding for activity_search_poi: the keyword box and the result list.
 */
public abstract class ActivitySearchPoiBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvSearchPoi;

  /**
   * Set through setViewModel, which in ActivitySearchPoiBindingImpl only stores it; the layout
   * binds nothing from it.
   */
  @Bindable
  public SearchPoiViewModel mViewModel;

  public ActivitySearchPoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, RecyclerView rvSearchPoi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.rvSearchPoi = rvSearchPoi;
  }

  public abstract void setViewModel(@Nullable SearchPoiViewModel viewModel);

  @NonNull
  public static ActivitySearchPoiBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached; getRoot() must be added to a window or parent before it is
    // shown.
    return ViewDataBinding.<ActivitySearchPoiBinding>inflateInternal(inflater, R.layout.activity_search_poi, null, false, DataBindingUtil.getDefaultComponent());
  }
}
