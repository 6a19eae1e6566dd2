/*
 * Holds the views of activity_change_location that the screen reaches by id, plus the bindable
 * view model. ActivityChangeLocationBindingImpl supplies setViewModel and writes the texts.
 * inflate builds the layout with no parent and the default binding component, so the caller must
 * attach getRoot() itself.
 */
package com.fenvolin.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.viewmodel.ChangeLocationViewModel;

/**
 * Abstract binding for activity_change_location: the map, the picked place's texts and the button.
 */
public abstract class ActivityChangeLocationBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView detailAddress;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView simpleAddress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set it through setViewModel, which in ActivityChangeLocationBindingImpl also marks it dirty
   * and schedules a rebind; assigning the field directly does neither.
   */
  @Bindable
  public ChangeLocationViewModel mViewModel;

  public ActivityChangeLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextView detailAddress, MapView mapView, TextView simpleAddress, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.detailAddress = detailAddress;
    this.mapView = mapView;
    this.simpleAddress = simpleAddress;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable ChangeLocationViewModel viewModel);

  @NonNull
  public static ActivityChangeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not attached to any parent and has no parent layout params until it is
    // added somewhere.
    return ViewDataBinding.<ActivityChangeLocationBinding>inflateInternal(inflater, R.layout.activity_change_location, null, false, DataBindingUtil.getDefaultComponent());
  }
}
