/*
 * Gives typed access to the views of the activity_balance_refund layout: a placeholder view, five
 * text views, two LinearLayouts and a Button under a LinearLayout root. Both inflate overloads
 * pass the inflated root to bind. bind looks up the eight ids in a fixed order and builds the
 * binding only when all of them are found. The first missing id is reported in a
 * NullPointerException.
 */
package com.fenvolin.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.code.R;

public final class ActivityBalanceRefundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class may carry statsubar_placeholder.
   */
  @NonNull
  public final View statsubarPlaceholder;

  @NonNull
  public final TextView tvRefundAmount;

  @NonNull
  public final TextView tvCardBalance;

  /**
   * rlRefundChannel and rlRefundAccount are LinearLayouts, each paired with the text view declared
   * after it, so a maintainer changing either class in the layout must change the field type too.
   */
  @NonNull
  public final LinearLayout rlRefundChannel;

  @NonNull
  public final TextView tvRefundChannel;

  @NonNull
  public final LinearLayout rlRefundAccount;

  @NonNull
  public final TextView tvRefundAccount;

  /**
   * btRefund must be a Button; another class under bt_refund makes bind throw ClassCastException.
   */
  @NonNull
  public final Button btRefund;

  private ActivityBalanceRefundBinding(@NonNull LinearLayout rootView, @NonNull View statsubarPlaceholder, @NonNull TextView tvRefundAmount, @NonNull TextView tvCardBalance, @NonNull LinearLayout rlRefundChannel, @NonNull TextView tvRefundChannel, @NonNull LinearLayout rlRefundAccount, @NonNull TextView tvRefundAccount, @NonNull Button btRefund) {
    this.rootView = rootView;
    this.statsubarPlaceholder = statsubarPlaceholder;
    this.tvRefundAmount = tvRefundAmount;
    this.tvCardBalance = tvCardBalance;
    this.rlRefundChannel = rlRefundChannel;
    this.tvRefundChannel = tvRefundChannel;
    this.rlRefundAccount = rlRefundAccount;
    this.tvRefundAccount = tvRefundAccount;
    this.btRefund = btRefund;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which bind needs;
    // the manual addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_balance_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceRefundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup records its id first, so a break leaves id on the first view that was not
      // found and skips the rest.
      id = R.id.statsubar_placeholder;
      View statsubarPlaceholder = rootView.findViewById(id);
      if (statsubarPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_refund_amount;
      TextView tvRefundAmount = rootView.findViewById(id);
      if (tvRefundAmount == null) {
        break missingId;
      }

      id = R.id.tv_card_balance;
      TextView tvCardBalance = rootView.findViewById(id);
      if (tvCardBalance == null) {
        break missingId;
      }

      id = R.id.rl_refund_channel;
      LinearLayout rlRefundChannel = rootView.findViewById(id);
      if (rlRefundChannel == null) {
        break missingId;
      }

      id = R.id.tv_refund_channel;
      TextView tvRefundChannel = rootView.findViewById(id);
      if (tvRefundChannel == null) {
        break missingId;
      }

      id = R.id.rl_refund_account;
      LinearLayout rlRefundAccount = rootView.findViewById(id);
      if (rlRefundAccount == null) {
        break missingId;
      }

      id = R.id.tv_refund_account;
      TextView tvRefundAccount = rootView.findViewById(id);
      if (tvRefundAccount == null) {
        break missingId;
      }

      id = R.id.bt_refund;
      Button btRefund = rootView.findViewById(id);
      if (btRefund == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityBalanceRefundBinding((LinearLayout) rootView, statsubarPlaceholder, tvRefundAmount, tvCardBalance, rlRefundChannel, tvRefundChannel, rlRefundAccount, tvRefundAccount, btRefund);
    }
    // The resource name, not the raw integer id, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
