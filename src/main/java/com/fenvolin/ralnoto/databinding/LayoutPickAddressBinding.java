/*
 * Exposes the pick-entries row's three entries and the divider between them. The row has no
 * variables and no inflate of its own. Screens reach it only as the included binding that their
 * own constructors create.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.fenvolin.ralnoto.R;

/**
 * Binding for layout_pick_address, the row of ways to pick a place that the search screens include.
 */
public abstract class LayoutPickAddressBinding extends ModuleBinding {
  /**
   * Each entry is a LinearLayout row, and the including screens attach their click listeners to
   * these fields.
   */
  @NonNull
  public final LinearLayout llCommonlyAddress;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llCurrentLocation;

  @NonNull
  public final LinearLayout llMapLocationPick;

  protected LayoutPickAddressBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llCommonlyAddress, View line1, LinearLayout llCurrentLocation, LinearLayout llMapLocationPick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCommonlyAddress = llCommonlyAddress;
    this.line1 = line1;
    this.llCurrentLocation = llCurrentLocation;
    this.llMapLocationPick = llMapLocationPick;
  }
}
