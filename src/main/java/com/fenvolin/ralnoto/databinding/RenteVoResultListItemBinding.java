/*
 * Exposes one plan card's texts and its step container. The binding has no variables, so the
 * adapter writes every view on each bind. A recycled card keeps any text the adapter does not set
 * again.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.fenvolin.ralnoto.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for line_plan_result_list_item, one plan card; its adapter fills the views.
 */
public abstract class RenteVoResultListItemBinding extends ModuleBinding {
  @NonNull
  public final TextView tvCostTime;

  @NonNull
  public final TextView tvWalkDistance;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvDesc;

  /**
   * FlexboxLayout from Google's flexbox library, holding the card's steps.
   */
  @NonNull
  public final FlexboxLayout flStep;

  protected RenteVoResultListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCostTime, TextView tvWalkDistance, TextView tvTag, TextView tvDesc, FlexboxLayout flStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCostTime = tvCostTime;
    this.tvWalkDistance = tvWalkDistance;
    this.tvTag = tvTag;
    this.tvDesc = tvDesc;
    this.flStep = flStep;
  }
}
