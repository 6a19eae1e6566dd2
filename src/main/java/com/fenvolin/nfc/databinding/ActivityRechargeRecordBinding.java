/*
 * Binds the recharge record screen, whose RelativeLayout root contains five required child views:
 * three LinearLayouts, a nested RelativeLayout and a RecyclerView. The inflate methods load the
 * layout and pass its root to bind. bind builds the instance only when all five views are present;
 * otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.fenvolin.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.nfc.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityRechargeRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llGotoRecharge;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llRechargeRecordEmpty;

  /**
   * A RelativeLayout found inside the root RelativeLayout; bind looks it up by its own ID and does
   * not reuse the root.
   */
  @NonNull
  public final RelativeLayout rlRechargeRecordContent;

  /**
   * The RecyclerView is returned as found; nothing here sets an adapter or layout manager on it,
   * so the caller must supply them.
   */
  @NonNull
  public final RecyclerView rvRechargeRecord;

  private ActivityRechargeRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llGotoRecharge, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llRechargeRecordEmpty,
      @NonNull RelativeLayout rlRechargeRecordContent,
      @NonNull RecyclerView rvRechargeRecord) {
    this.rootView = rootView;
    this.llGotoRecharge = llGotoRecharge;
    this.llMore = llMore;
    this.llRechargeRecordEmpty = llRechargeRecordEmpty;
    this.rlRechargeRecordContent = rlRechargeRecordContent;
    this.rvRechargeRecord = rvRechargeRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the root to parent only when asked, so bind
   * gets the layout root in both cases. A true attachToParent with a null parent throws when
   * addView is called.
   */
  @NonNull
  public static ActivityRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, so ll_goto_recharge is reported before
   * rv_recharge_record when both are missing. The root passed in must be a RelativeLayout, because
   * the constructor call casts it.
   */
  @NonNull
  public static ActivityRechargeRecordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ll_goto_recharge;
      LinearLayout llGotoRecharge = rootView.findViewById(id);
      if (llGotoRecharge == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_recharge_record_empty;
      LinearLayout llRechargeRecordEmpty = rootView.findViewById(id);
      if (llRechargeRecordEmpty == null) {
        break missingId;
      }

      id = R.id.rl_recharge_record_content;
      RelativeLayout rlRechargeRecordContent = rootView.findViewById(id);
      if (rlRechargeRecordContent == null) {
        break missingId;
      }

      id = R.id.rv_recharge_record;
      RecyclerView rvRechargeRecord = rootView.findViewById(id);
      if (rvRechargeRecord == null) {
        break missingId;
      }

      // Reached only when none of the five lookups broke out of the block.
      return new ActivityRechargeRecordBinding((RelativeLayout) rootView, llGotoRecharge, llMore,
          llRechargeRecordEmpty, rlRechargeRecordContent, rvRechargeRecord);
    }
    // id still holds the failed ID here; converting it to its resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
