/*
 * Declares the commonly used addresses screen's views and the vm variable its layout declares. The
 * subclass constructor hands each view over once. The screen itself fills and wires these views;
 * the binding writes none of them.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.viewmodel.CommonlyAddressViewModel;

/**
 * Binding for activity_commonly_adress: home, company and the other addresses.
 */
public abstract class ActivityCommonlyAdressBinding extends ModuleBinding {
  /**
   * List of the addresses other than home and company, kept apart from the two fixed rows.
   */
  @NonNull
  public final RecyclerView rvOther;

  /**
   * Home and company each have their own delete icon, right icon and address text, held as
   * separate fields per row.
   */
  @NonNull
  public final ImageView ivHomeDelete;

  @NonNull
  public final ImageView ivCompanyDelete;

  @NonNull
  public final ImageView ivHomeRight;

  @NonNull
  public final ImageView ivCompanyRight;

  @NonNull
  public final TextView tvHomeAddress;

  @NonNull
  public final TextView tvCompanyAddress;

  @Bindable
  protected CommonlyAddressViewModel mVm;

  protected ActivityCommonlyAdressBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvOther, ImageView ivHomeDelete, ImageView ivCompanyDelete, ImageView ivHomeRight, ImageView ivCompanyRight, TextView tvHomeAddress, TextView tvCompanyAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOther = rvOther;
    this.ivHomeDelete = ivHomeDelete;
    this.ivCompanyDelete = ivCompanyDelete;
    this.ivHomeRight = ivHomeRight;
    this.ivCompanyRight = ivCompanyRight;
    this.tvHomeAddress = tvHomeAddress;
    this.tvCompanyAddress = tvCompanyAddress;
  }

  /**
   * The subclass only stores the view model; it schedules no rebind because nothing in the layout
   * is computed from it.
   */
  public abstract void setVm(@Nullable CommonlyAddressViewModel vm);

  /**
   * Inflates with no parent and without attaching; the activity sets the root as its content.
   */
  @NonNull
  public static ActivityCommonlyAdressBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityCommonlyAdressBinding>inflateInternal(inflater, R.layout.activity_commonly_adress, null, false, DataBindingUtil.getDefaultComponent());
  }
}
