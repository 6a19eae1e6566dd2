/*
 * Gives typed access to the two text views of the activity_balance_refund_result layout under a
 * LinearLayout root. inflate creates the view tree, and bind looks up tv_refund_amount and then
 * tv_refund_withdraw. bind throws a NullPointerException naming whichever is missing first.
 */
package com.fenvolin.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.code.R;

public final class ActivityBalanceRefundResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRefundAmount;

  @NonNull
  public final TextView tvRefundWithdraw;

  private ActivityBalanceRefundResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRefundAmount, @NonNull TextView tvRefundWithdraw) {
    this.rootView = rootView;
    this.tvRefundAmount = tvRefundAmount;
    this.tvRefundWithdraw = tvRefundWithdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceRefundResultBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and never attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceRefundResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so bind receives the layout root; attachToParent true
    // with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_balance_refund_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceRefundResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If tv_refund_amount is missing, the break skips the tv_refund_withdraw lookup and the
      // error names tv_refund_amount.
      id = R.id.tv_refund_amount;
      TextView tvRefundAmount = rootView.findViewById(id);
      if (tvRefundAmount == null) {
        break missingId;
      }

      id = R.id.tv_refund_withdraw;
      TextView tvRefundWithdraw = rootView.findViewById(id);
      if (tvRefundWithdraw == null) {
        break missingId;
      }

      // The root has to be a LinearLayout or this cast throws ClassCastException.
      return new ActivityBalanceRefundResultBinding((LinearLayout) rootView, tvRefundAmount, tvRefundWithdraw);
    }
    // id is still the id of the failed lookup here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
