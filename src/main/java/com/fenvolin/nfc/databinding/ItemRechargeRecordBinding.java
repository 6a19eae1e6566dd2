/*
 * Binds an item layout whose LinearLayout root, also exposed as layout_2, contains four TextViews.
 * The inflate methods load the layout and then hand the root to bind. bind checks each TextView in
 * turn and throws as soon as one is absent, so a returned instance has every field set.
 */
package com.fenvolin.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvolin.nfc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemRechargeRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root; it has no separate lookup.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvMoneyUnit;

  @NonNull
  public final TextView tvOrderMoney;

  @NonNull
  public final TextView tvOrderStat;

  private ItemRechargeRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout2,
      @NonNull TextView tvCreateTime, @NonNull TextView tvMoneyUnit,
      @NonNull TextView tvOrderMoney, @NonNull TextView tvOrderStat) {
    this.rootView = rootView;
    this.layout_2 = layout2;
    this.tvCreateTime = tvCreateTime;
    this.tvMoneyUnit = tvMoneyUnit;
    this.tvOrderMoney = tvOrderMoney;
    this.tvOrderStat = tvOrderStat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the layout root rather than parent reaches bind. The root is
   * added to parent by hand only when attachToParent is true, which needs parent to be non-null.
   */
  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup throws at once with its own ID instead of breaking out of a labeled block. The
   * effect is the same: the first absent view in the order tv_create_time, tv_money_unit,
   * tv_order_money, tv_order_stat is the one reported.
   */
  @NonNull
  public static ItemRechargeRecordBinding bind(@NonNull View rootView) {
    // Casting first makes a root that is not a LinearLayout fail with ClassCastException before
    // any lookup happens.
    LinearLayout layout2 = (LinearLayout) rootView;

    TextView tvCreateTime = rootView.findViewById(R.id.tv_create_time);
    if (tvCreateTime == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_create_time);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView tvMoneyUnit = rootView.findViewById(R.id.tv_money_unit);
    if (tvMoneyUnit == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_money_unit);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView tvOrderMoney = rootView.findViewById(R.id.tv_order_money);
    if (tvOrderMoney == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_order_money);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView tvOrderStat = rootView.findViewById(R.id.tv_order_stat);
    if (tvOrderStat == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_order_stat);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only after all four checks pass; rootView is cast again for the constructor's root
    // parameter.
    return new ItemRechargeRecordBinding((LinearLayout) rootView, layout2, tvCreateTime, tvMoneyUnit,
        tvOrderMoney, tvOrderStat);
  }
}
