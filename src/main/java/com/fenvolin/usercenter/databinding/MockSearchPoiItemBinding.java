package com.fenvolin.usercenter.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.amap.api.services.core.PoiItem;

/**
 * Binding for mock_search_poi_item: a place offered as the mock location.
 */
public abstract class MockSearchPoiItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView simpleAddress;

  @NonNull
  public final TextView detailAddress;

  @Bindable
  protected PoiItem mItem;

  protected MockSearchPoiItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView simpleAddress, TextView detailAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.simpleAddress = simpleAddress;
    this.detailAddress = detailAddress;
  }

  public abstract void setItem(@Nullable PoiItem item);
}
