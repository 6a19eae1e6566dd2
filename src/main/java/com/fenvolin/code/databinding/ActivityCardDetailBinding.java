/*
 * Gives typed access to the views of the activity_card_detail layout: a balance text, a button and
 * two more text views under a LinearLayout root. inflate and bind work as a pair: the inflated
 * root is passed to bind, which looks up the four ids in order. bind returns the binding or throws
 * a NullPointerException that names the first missing id.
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

public final class ActivityCardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceValue;

  /**
   * recharge is a Button while the two fields after it are TextViews, so each id must carry the
   * matching class or bind throws ClassCastException.
   */
  @NonNull
  public final Button recharge;

  @NonNull
  public final TextView balanceRecord;

  @NonNull
  public final TextView balanceWithdraw;

  private ActivityCardDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceValue, @NonNull Button recharge, @NonNull TextView balanceRecord, @NonNull TextView balanceWithdraw) {
    this.rootView = rootView;
    this.balanceValue = balanceValue;
    this.recharge = recharge;
    this.balanceRecord = balanceRecord;
    this.balanceWithdraw = balanceWithdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form neither attaches nor gives the root a parent for its layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so that bind always gets the layout root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break reports the view that failed.
      id = R.id.balance_value;
      TextView balanceValue = rootView.findViewById(id);
      if (balanceValue == null) {
        break missingId;
      }

      id = R.id.recharge;
      Button recharge = rootView.findViewById(id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.balance_record;
      TextView balanceRecord = rootView.findViewById(id);
      if (balanceRecord == null) {
        break missingId;
      }

      id = R.id.balance_withdraw;
      TextView balanceWithdraw = rootView.findViewById(id);
      if (balanceWithdraw == null) {
        break missingId;
      }

      // All four views exist here; the root must be a LinearLayout for this cast.
      return new ActivityCardDetailBinding((LinearLayout) rootView, balanceValue, recharge, balanceRecord, balanceWithdraw);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
