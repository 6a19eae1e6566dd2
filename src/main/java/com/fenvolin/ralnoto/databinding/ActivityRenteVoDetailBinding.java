/*
 * Inflates activity_line_plan_detail through data binding but exposes no views, so the screen gets
 * only the root from it.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvolin.ralnoto.R;

/**
 * Binding for activity_line_plan_detail; the screen finds its views itself.
 */
public abstract class ActivityRenteVoDetailBinding extends ModuleBinding {
  protected ActivityRenteVoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityRenteVoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // inflateInternal looks the binding up by layout id, so activity_line_plan_detail has to map
    // to this class.
    return ViewDataBinding.<ActivityRenteVoDetailBinding>inflateInternal(inflater, R.layout.activity_line_plan_detail, null, false, DataBindingUtil.getDefaultComponent());
  }
}
