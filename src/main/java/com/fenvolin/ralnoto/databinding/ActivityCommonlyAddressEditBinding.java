/*
 * Holds the address-edit screen's views and the view model variable. The subclass constructor
 * finds the views once, and the screen reads them directly. The view model is read only by the
 * subclass's bind(), which fills the address field from it.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel;

/**
 * Binding for activity_commonly_address_edit: the address field, the pick entries and the place list.
 */
public abstract class ActivityCommonlyAddressEditBinding extends ModuleBinding {
  @NonNull
  public final LinearLayout commonBg;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final RecyclerView historyRecyclerView;

  /**
   * Binding of the included pick-entries row. The subclass creates it from the include's root and
   * registers it as contained, so it rebinds along with this one.
   */
  @NonNull
  public final LayoutPickAddressBinding layoutPickAddress;

  /**
   * Changed only through the subclass's setVariable, which then invalidates so bind() runs. It may
   * be null.
   */
  @Bindable
  protected CommonlyAddressEditViewModel mVm;

  protected ActivityCommonlyAddressEditBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout commonBg, EditText etAddress, RecyclerView historyRecyclerView, LayoutPickAddressBinding layoutPickAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonBg = commonBg;
    this.etAddress = etAddress;
    this.historyRecyclerView = historyRecyclerView;
    this.layoutPickAddress = layoutPickAddress;
  }

  /**
   * Inflates with no parent and without attaching, so the caller sets the returned root as the
   * screen's content.
   */
  @NonNull
  public static ActivityCommonlyAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityCommonlyAddressEditBinding>inflateInternal(inflater, R.layout.activity_commonly_address_edit, null, false, DataBindingUtil.getDefaultComponent());
  }
}
