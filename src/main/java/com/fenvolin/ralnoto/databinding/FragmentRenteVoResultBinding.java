/*
 * Abstract binding type for the result layout fragment_line_plan_result, exposing its indicator
 * LinearLayout and plan RecyclerView as final fields. It extends ModuleBinding, yet each static
 * inflate and bind factory still calls ViewDataBinding's inflateInternal or bind with that layout
 * and casts the result to this type.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.ralnoto.R;

public abstract class FragmentRenteVoResultBinding extends ModuleBinding {
  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final RecyclerView rvPlanList;

  /**
   * Both views are stored unchanged; a subclass must pass them in this order, indicator first and
   * list second.
   */
  public FragmentRenteVoResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llIndicator, RecyclerView rvPlanList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llIndicator = llIndicator;
    this.rvPlanList = rvPlanList;
  }

  @NonNull
  public static FragmentRenteVoResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the deprecated overload with the default component, which inflates with a null
    // parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRenteVoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRenteVoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentRenteVoResultBinding>inflateInternal(inflater, R.layout.fragment_line_plan_result, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRenteVoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRenteVoResultBinding>inflateInternal(inflater, R.layout.fragment_line_plan_result, null, false, component);
  }

  public static FragmentRenteVoResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRenteVoResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is fragment_line_plan_result, the id passed in.
    return (FragmentRenteVoResultBinding)bind(component, view, R.layout.fragment_line_plan_result);
  }
}
