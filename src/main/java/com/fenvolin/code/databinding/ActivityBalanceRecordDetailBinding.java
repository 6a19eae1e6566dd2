/*
 * Gives typed access to the views of the activity_balance_record_detail layout: eight text views
 * and one LinearLayout under a LinearLayout root. The fields are public and final, so callers fill
 * in text directly after binding. bind looks up the nine ids in declaration order. The binding
 * exists only if all are present; otherwise a NullPointerException names the first missing id.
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

public final class ActivityBalanceRecordDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * value is the field name as the layout id value gives it; it is a TextView like most of the
   * others.
   */
  @NonNull
  public final TextView value;

  @NonNull
  public final TextView payStatTx;

  @NonNull
  public final TextView tvProprietorName;

  @NonNull
  public final TextView takebusDate;

  @NonNull
  public final TextView tvPrice;

  /**
   * rlDiscount is a LinearLayout, not a TextView, so the view under rl_discount must be a
   * LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlDiscount;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView crateDate;

  @NonNull
  public final TextView transNo;

  private ActivityBalanceRecordDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView value, @NonNull TextView payStatTx, @NonNull TextView tvProprietorName, @NonNull TextView takebusDate, @NonNull TextView tvPrice, @NonNull LinearLayout rlDiscount, @NonNull TextView tvDiscount, @NonNull TextView crateDate, @NonNull TextView transNo) {
    this.rootView = rootView;
    this.value = value;
    this.payStatTx = payStatTx;
    this.tvProprietorName = tvProprietorName;
    this.takebusDate = takebusDate;
    this.tvPrice = tvPrice;
    this.rlDiscount = rlDiscount;
    this.tvDiscount = tvDiscount;
    this.crateDate = crateDate;
    this.transNo = transNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates without a parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root for bind. With
    // attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_balance_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceRecordDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, and a break stops at the first gap. For example, if tv_price
      // were missing, rl_discount and the ids after it would not be looked up, and the error would
      // name tv_price.
      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.pay_stat_tx;
      TextView payStatTx = rootView.findViewById(id);
      if (payStatTx == null) {
        break missingId;
      }

      id = R.id.tv_proprietor_name;
      TextView tvProprietorName = rootView.findViewById(id);
      if (tvProprietorName == null) {
        break missingId;
      }

      id = R.id.takebus_date;
      TextView takebusDate = rootView.findViewById(id);
      if (takebusDate == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.rl_discount;
      LinearLayout rlDiscount = rootView.findViewById(id);
      if (rlDiscount == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.crate_date;
      TextView crateDate = rootView.findViewById(id);
      if (crateDate == null) {
        break missingId;
      }

      id = R.id.trans_no;
      TextView transNo = rootView.findViewById(id);
      if (transNo == null) {
        break missingId;
      }

      // All nine views exist at this point; the root cast requires a LinearLayout layout root.
      return new ActivityBalanceRecordDetailBinding((LinearLayout) rootView, value, payStatTx, tvProprietorName, takebusDate, tvPrice, rlDiscount, tvDiscount, crateDate, transNo);
    }
    // id holds the failed lookup's id here, which getResourceName turns into readable text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
