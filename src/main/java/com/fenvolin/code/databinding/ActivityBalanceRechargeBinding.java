/*
 * Gives typed access to the views of the activity_balance_recharge layout: a LinearLayout root
 * holding a placeholder view, two text views, a GridLayout, a LinearLayout and a Button. Both
 * inflate overloads end in bind, which looks up the six ids in a fixed order. The binding is built
 * only if every id is found; the first missing one stops the search and is reported in a
 * NullPointerException.
 */
package com.fenvolin.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.code.R;

public final class ActivityBalanceRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any view class may carry statsubar_placeholder in the layout.
   */
  @NonNull
  public final View statsubarPlaceholder;

  @NonNull
  public final TextView tvRechargeValue;

  @NonNull
  public final TextView tvCardNo;

  /**
   * A view under cl_recharge_amount that is not a GridLayout fails with ClassCastException when
   * bind assigns it.
   */
  @NonNull
  public final GridLayout clRechargeAmount;

  @NonNull
  public final LinearLayout llAllChannels;

  @NonNull
  public final Button btRecharge;

  private ActivityBalanceRechargeBinding(@NonNull LinearLayout rootView, @NonNull View statsubarPlaceholder, @NonNull TextView tvRechargeValue, @NonNull TextView tvCardNo, @NonNull GridLayout clRechargeAmount, @NonNull LinearLayout llAllChannels, @NonNull Button btRecharge) {
    this.rootView = rootView;
    this.statsubarPlaceholder = statsubarPlaceholder;
    this.tvRechargeValue = tvRechargeValue;
    this.tvCardNo = tvCardNo;
    this.clRechargeAmount = clRechargeAmount;
    this.llAllChannels = llAllChannels;
    this.btRecharge = btRecharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_balance_recharge, parent, false);
    // Attaching here rather than in the inflater means bind always receives the layout root; a
    // true attachToParent with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceRechargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id on the view that was not found, and
      // no later view is looked up.
      id = R.id.statsubar_placeholder;
      View statsubarPlaceholder = rootView.findViewById(id);
      if (statsubarPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_recharge_value;
      TextView tvRechargeValue = rootView.findViewById(id);
      if (tvRechargeValue == null) {
        break missingId;
      }

      id = R.id.tv_card_no;
      TextView tvCardNo = rootView.findViewById(id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.cl_recharge_amount;
      GridLayout clRechargeAmount = rootView.findViewById(id);
      if (clRechargeAmount == null) {
        break missingId;
      }

      id = R.id.ll_all_channels;
      LinearLayout llAllChannels = rootView.findViewById(id);
      if (llAllChannels == null) {
        break missingId;
      }

      id = R.id.bt_recharge;
      Button btRecharge = rootView.findViewById(id);
      if (btRecharge == null) {
        break missingId;
      }

      // This line is reached only when all six views exist, and the root must be a LinearLayout or
      // the cast throws.
      return new ActivityBalanceRechargeBinding((LinearLayout) rootView, statsubarPlaceholder, tvRechargeValue, tvCardNo, clRechargeAmount, llAllChannels, btRecharge);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
