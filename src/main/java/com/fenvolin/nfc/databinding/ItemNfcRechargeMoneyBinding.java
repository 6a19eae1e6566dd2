/*
 * Binds an item layout whose LinearLayout root holds one TextView, money. Unlike the bindings that
 * search for every field, bind takes layout_2 from the root itself, so the TextView is the only
 * view that can be missing.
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

public final class ItemNfcRechargeMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView money;

  private ItemNfcRechargeMoneyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout2, @NonNull TextView money) {
    this.rootView = rootView;
    this.layout_2 = layout2;
    this.money = money;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNfcRechargeMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNfcRechargeMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_nfc_recharge_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNfcRechargeMoneyBinding bind(@NonNull View rootView) {
    // layout_2 is the root view itself, cast once, so it and getRoot return the same object.
    LinearLayout layout2 = (LinearLayout) rootView;

    // The single lookup reports its ID directly, without the labeled-block pattern, since there is
    // no other view to check.
    TextView money = rootView.findViewById(R.id.money);
    if (money == null) {
      String missingId = rootView.getResources().getResourceName(R.id.money);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout would already have failed the cast above, so this second
    // cast cannot fail.
    return new ItemNfcRechargeMoneyBinding((LinearLayout) rootView, layout2, money);
  }
}
