/*
 * Gives typed access to the views of the activity_balance_recharge_result layout: a state image, a
 * state text, an amount text and a button, all under a LinearLayout root. inflate builds the view
 * tree and passes its root to bind. bind looks up the four ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.fenvolin.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.code.R;

public final class ActivityBalanceRechargeResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPayState;

  @NonNull
  public final TextView tvPayState;

  @NonNull
  public final TextView tvPayAmount;

  /**
   * goToRide is typed as Button, so the view under go_to_ride must be a Button or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final Button goToRide;

  private ActivityBalanceRechargeResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPayState, @NonNull TextView tvPayState, @NonNull TextView tvPayAmount, @NonNull Button goToRide) {
    this.rootView = rootView;
    this.ivPayState = ivPayState;
    this.tvPayState = tvPayState;
    this.tvPayAmount = tvPayAmount;
    this.goToRide = goToRide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceRechargeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceRechargeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so that bind gets the layout root, not the
    // parent; passing true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_balance_recharge_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceRechargeResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup so that the error after the block names the exact view
      // that was missing.
      id = R.id.iv_pay_state;
      ImageView ivPayState = rootView.findViewById(id);
      if (ivPayState == null) {
        break missingId;
      }

      id = R.id.tv_pay_state;
      TextView tvPayState = rootView.findViewById(id);
      if (tvPayState == null) {
        break missingId;
      }

      id = R.id.tv_pay_amount;
      TextView tvPayAmount = rootView.findViewById(id);
      if (tvPayAmount == null) {
        break missingId;
      }

      id = R.id.go_to_ride;
      Button goToRide = rootView.findViewById(id);
      if (goToRide == null) {
        break missingId;
      }

      // All four views were found; the root is cast to LinearLayout, so a layout with another root
      // class throws here.
      return new ActivityBalanceRechargeResultBinding((LinearLayout) rootView, ivPayState, tvPayState, tvPayAmount, goToRide);
    }
    // Reached only through a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
