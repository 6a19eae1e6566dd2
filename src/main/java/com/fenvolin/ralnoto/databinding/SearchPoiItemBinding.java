/*
 * Holds a place row's views and its three variables: the PoiItem, a history flag and a distance
 * text. The subclass turns these into the row's texts, icon and distance visibility.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import com.amap.api.services.core.PoiItem;

/**
 * Binding for search_poi_item: a place found or picked before, with its distance from the user.
 */
public abstract class SearchPoiItemBinding extends ModuleBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDesc;

  @Bindable
  protected PoiItem mItem;

  /**
   * Boxed, so it may be null. The subclass unboxes null as false, which gives the found-place
   * look.
   */
  @Bindable
  protected Boolean mIsHistory;

  /**
   * Shown exactly as given; the row does no distance arithmetic.
   */
  @Bindable
  protected String mDistance;

  protected SearchPoiItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, TextView tvName, TextView tvAddress, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvAddress = tvAddress;
    this.tvDesc = tvDesc;
  }
}
