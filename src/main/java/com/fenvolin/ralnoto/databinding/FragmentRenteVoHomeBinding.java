/*
 * Abstract binding type for the home layout: it holds final references to the twenty-six views the
 * subclass resolves, plus the bindable model field mVm. Each static inflate and bind factory
 * passes fragment_line_plan_home to the library's inflateInternal or bind and casts the result to
 * this type. Callers keep this type and hand the model in through setVm.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.viewmodel.RenteVoHomeViewModel;

public abstract class FragmentRenteVoHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressMore;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final RelativeLayout addressWrapper;

  @NonNull
  public final ConstraintLayout clHistory;

  @NonNull
  public final RelativeLayout companyWrapper;

  @NonNull
  public final RelativeLayout homeWrapper;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivCompany;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView renteVoRecyclerView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RelativeLayout llMapLocation;

  @NonNull
  public final RelativeLayout llMyLocation;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvCompanyAddress;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvHomeAddress;

  @NonNull
  public final TextView tvMapLocation;

  @NonNull
  public final TextView tvMyLocation;

  @NonNull
  public final TextView tvTitleHistory;

  /**
   * Holds the model given to setVm; getVm returns it as is, so it is null until a model is set.
   */
  @Bindable
  public RenteVoHomeViewModel mVm;

  /**
   * Each view argument is stored unchanged; the subclass passes them in this exact order from its
   * bindings array, so reordering parameters would swap views of the same type, such as the many
   * TextViews, without any compile error.
   */
  public FragmentRenteVoHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressMore, TextView addressTitle, RelativeLayout addressWrapper,
      ConstraintLayout clHistory, RelativeLayout companyWrapper, RelativeLayout homeWrapper,
      ImageView ivClean, ImageView ivCompany, ImageView ivHome, ImageView ivMore, ImageView ivTitle,
      View line, RecyclerView renteVoRecyclerView, LinearLayout llEmpty,
      RelativeLayout llMapLocation, RelativeLayout llMyLocation, LinearLayout llTitle,
      TextView showMore, TextView tvCompany, TextView tvCompanyAddress, TextView tvDesc,
      TextView tvHome, TextView tvHomeAddress, TextView tvMapLocation, TextView tvMyLocation,
      TextView tvTitleHistory) {
    // _localFieldCount tells the base class how many observable slots to reserve; the home
    // subclass passes 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressMore = addressMore;
    this.addressTitle = addressTitle;
    this.addressWrapper = addressWrapper;
    this.clHistory = clHistory;
    this.companyWrapper = companyWrapper;
    this.homeWrapper = homeWrapper;
    this.ivClean = ivClean;
    this.ivCompany = ivCompany;
    this.ivHome = ivHome;
    this.ivMore = ivMore;
    this.ivTitle = ivTitle;
    this.line = line;
    this.renteVoRecyclerView = renteVoRecyclerView;
    this.llEmpty = llEmpty;
    this.llMapLocation = llMapLocation;
    this.llMyLocation = llMyLocation;
    this.llTitle = llTitle;
    this.showMore = showMore;
    this.tvCompany = tvCompany;
    this.tvCompanyAddress = tvCompanyAddress;
    this.tvDesc = tvDesc;
    this.tvHome = tvHome;
    this.tvHomeAddress = tvHomeAddress;
    this.tvMapLocation = tvMapLocation;
    this.tvMyLocation = tvMyLocation;
    this.tvTitleHistory = tvTitleHistory;
  }

  /**
   * The subclass also raises a dirty flag and requests a rebind, so the views pick up the new
   * model on the next pass.
   */
  public abstract void setVm(@Nullable RenteVoHomeViewModel vm);

  @Nullable
  public RenteVoHomeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentRenteVoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the deprecated overload with the default component, which inflates with a null
    // parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRenteVoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRenteVoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_line_plan_home, attaching it to root only when
    // attachToRoot is true, and returns the binding for that layout.
    return ViewDataBinding.<FragmentRenteVoHomeBinding>inflateInternal(inflater, R.layout.fragment_line_plan_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRenteVoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the inflated root is returned detached.
    return ViewDataBinding.<FragmentRenteVoHomeBinding>inflateInternal(inflater, R.layout.fragment_line_plan_home, null, false, component);
  }

  public static FragmentRenteVoHomeBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRenteVoHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is fragment_line_plan_home, the id passed in.
    return (FragmentRenteVoHomeBinding)bind(component, view, R.layout.fragment_line_plan_home);
  }
}
