/*
 * Exposes the place search pane's list and its included pick-entries binding. The subclass finds
 * them once. The owner of the pane fills the list and sets the entries' clicks.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.fenvolin.ralnoto.R;

/**
 * Binding for fragment_poi_search: the pick entries (commonly used address, current location, map) over the place list.
 */
public abstract class FragmentPoiSearchBinding extends ModuleBinding {
  /**
   * The list of places; the binding sets no adapter or items on it.
   */
  @NonNull
  public final RecyclerView historyRecyclerView;

  /**
   * A binding of its own for the included row, so its entries are reached through this field
   * rather than directly.
   */
  @NonNull
  public final LayoutPickAddressBinding layoutPickAddress;

  protected FragmentPoiSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView historyRecyclerView, LayoutPickAddressBinding layoutPickAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyRecyclerView = historyRecyclerView;
    this.layoutPickAddress = layoutPickAddress;
  }

  /**
   * Takes a parent and an attach flag. A fragment normally passes its container with false, so
   * layout params come from the parent while the fragment manager attaches the view.
   */
  @NonNull
  public static FragmentPoiSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentPoiSearchBinding>inflateInternal(inflater, R.layout.fragment_poi_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
