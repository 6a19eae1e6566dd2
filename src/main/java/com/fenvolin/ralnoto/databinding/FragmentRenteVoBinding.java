/*
 * Declares the planner fragment's content container, its header view and its vm variable. Unlike
 * the module's other bindings it extends ViewDataBinding directly. Its subclass must therefore
 * provide the pending state, rebind and variable handling that ModuleBinding gives the others.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.viewmodel.RenteVoViewModel;
import com.fenvolin.ralnoto.widget.RenteVoHeaderView;

/**
 * Binding for fragment_line_plan: the start/end header over the content area of the planner's
 * panes.
 */
public abstract class FragmentRenteVoBinding extends ViewDataBinding {
  /**
   * Container the planner's panes are placed into. The binding only holds the reference.
   */
  @NonNull
  public final FrameLayout frContent;

  @NonNull
  public final RenteVoHeaderView headerView;

  /**
   * Set through setVm. Whether a change rebinds depends on the subclass.
   */
  @Bindable
  protected RenteVoViewModel mVm;

  protected FragmentRenteVoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frContent, RenteVoHeaderView headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frContent = frContent;
    this.headerView = headerView;
  }

  public abstract void setVm(@Nullable RenteVoViewModel vm);

  /**
   * Takes a parent and an attach flag; a fragment passes its container and false so the fragment
   * manager does the attaching.
   */
  @NonNull
  public static FragmentRenteVoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentRenteVoBinding>inflateInternal(inflater, R.layout.fragment_line_plan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
