/*
 * Binds an item layout with a LinearLayout root and three TextViews: tvApplyTime, tvCardNo and
 * tvState. The inflate methods end in bind, which checks all three views before constructing, so
 * every public field of a returned instance is non-null. If a view is missing, bind throws a
 * NullPointerException naming its ID.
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

public final class ItemLossReportRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvApplyTime;

  /**
   * Uses the same ID name as tvCardNo in ActivityRechargeOrderDetailBinding, but the lookup in
   * bind is confined to this root, so the two do not clash.
   */
  @NonNull
  public final TextView tvCardNo;

  @NonNull
  public final TextView tvState;

  private ItemLossReportRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvApplyTime, @NonNull TextView tvCardNo, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.tvApplyTime = tvApplyTime;
    this.tvCardNo = tvCardNo;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLossReportRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The root is inflated unattached and added
   * afterwards, so bind always sees the layout root.
   */
  @NonNull
  public static ItemLossReportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_loss_report_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order tv_apply_time, tv_card_no, tv_state, and only the first missing view
   * is reported. A root that is not a LinearLayout fails at the cast.
   */
  @NonNull
  public static ItemLossReportRecordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_apply_time;
      TextView tvApplyTime = rootView.findViewById(id);
      if (tvApplyTime == null) {
        break missingId;
      }

      id = R.id.tv_card_no;
      TextView tvCardNo = rootView.findViewById(id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      return new ItemLossReportRecordBinding((LinearLayout) rootView, tvApplyTime, tvCardNo,
          tvState);
    }
    // Turns the failed integer ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
