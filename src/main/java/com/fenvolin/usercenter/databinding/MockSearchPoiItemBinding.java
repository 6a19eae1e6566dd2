/*
 * Holds the two address TextViews of one search result row and the bindable PoiItem.
 * MockSearchPoiItemBindingImpl writes the item into the row.
 */
package com.fenvolin.usercenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.amap.api.services.core.PoiItem;

/**
 * Abstract binding for mock_search_poi_item: one found place.
 */
public abstract class MockSearchPoiItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView detailAddress;

  @NonNull
  public final TextView simpleAddress;

  /**
   * Only setItem marks the row dirty and schedules a rebind; assigning mItem directly does
   * neither.
   */
  @Bindable
  public PoiItem mItem;

  public MockSearchPoiItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView detailAddress, TextView simpleAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailAddress = detailAddress;
    this.simpleAddress = simpleAddress;
  }

  public abstract void setItem(@Nullable PoiItem item);
}
