/*
 * Gives typed access to the views of layout_qrcode_details: a RelativeLayout root holding one
 * LinearLayout and four TextViews. Both inflate overloads inflate the layout and hand its root to
 * bind, which looks up each child by id and builds the binding only when all five are found.
 * Callers then read the public fields rather than looking views up themselves, and getRoot gives
 * the view to put on screen.
 */
package com.fenvolin.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.code.R;

public final class LayoutQrcodeDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llQrcodeDetails;

  @NonNull
  public final TextView llTakeBusRecords;

  @NonNull
  public final TextView llBalanceDeposit;

  @NonNull
  public final TextView llBalanceDetails;

  @NonNull
  public final TextView llCardDetails;

  private LayoutQrcodeDetailsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llQrcodeDetails, @NonNull TextView llTakeBusRecords, @NonNull TextView llBalanceDeposit, @NonNull TextView llBalanceDetails, @NonNull TextView llCardDetails) {
    this.rootView = rootView;
    this.llQrcodeDetails = llQrcodeDetails;
    this.llTakeBusRecords = llTakeBusRecords;
    this.llBalanceDeposit = llBalanceDeposit;
    this.llBalanceDetails = llBalanceDetails;
    this.llCardDetails = llCardDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQrcodeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height have nothing to resolve against,
    // so it carries no layout params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQrcodeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, not parent.
    // The parent still supplies the root's layout params, and attaching is done separately below.
    // Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_qrcode_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQrcodeDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_qrcode_details;
      LinearLayout llQrcodeDetails = rootView.findViewById(id);
      if (llQrcodeDetails == null) {
        break missingId;
      }

      id = R.id.ll_take_bus_records;
      TextView llTakeBusRecords = rootView.findViewById(id);
      if (llTakeBusRecords == null) {
        break missingId;
      }

      id = R.id.ll_balance_deposit;
      TextView llBalanceDeposit = rootView.findViewById(id);
      if (llBalanceDeposit == null) {
        break missingId;
      }

      id = R.id.ll_balance_details;
      TextView llBalanceDetails = rootView.findViewById(id);
      if (llBalanceDetails == null) {
        break missingId;
      }

      id = R.id.ll_card_details;
      TextView llCardDetails = rootView.findViewById(id);
      if (llCardDetails == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if bind is
      // given a view whose root is not a RelativeLayout.
      return new LayoutQrcodeDetailsBinding((RelativeLayout) rootView, llQrcodeDetails, llTakeBusRecords, llBalanceDeposit, llBalanceDetails, llCardDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
