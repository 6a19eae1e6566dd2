/*
 * Declares the map picker's views. The subclass finds them once by id, and the screen reads and
 * fills them. There is no variable, so the binding never writes to a view.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.amap.api.maps.MapView;
import com.fenvolin.ralnoto.R;

/**
 * Binding for activity_map_location_pick: the map, the picked place and the button that takes it.
 */
public abstract class ActivityMapLocationPickBinding extends ModuleBinding {
  /**
   * AMap's MapView, which the hosting screen has to drive through its own lifecycle calls.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView imgPosition;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDetail;

  /**
   * A TextView serves as the button, so the screen sets its click listener on this field.
   */
  @NonNull
  public final TextView button;

  protected ActivityMapLocationPickBinding(Object _bindingComponent, View _root, int _localFieldCount, MapView mapView, ImageView ivBack, ImageView imgPosition, TextView tvDesc, TextView tvAddress, TextView tvDetail, TextView button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
    this.ivBack = ivBack;
    this.imgPosition = imgPosition;
    this.tvDesc = tvDesc;
    this.tvAddress = tvAddress;
    this.tvDetail = tvDetail;
    this.button = button;
  }

  /**
   * Inflates with no parent and without attaching, for use as the activity's content view.
   */
  @NonNull
  public static ActivityMapLocationPickBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityMapLocationPickBinding>inflateInternal(inflater, R.layout.activity_map_location_pick, null, false, DataBindingUtil.getDefaultComponent());
  }
}
