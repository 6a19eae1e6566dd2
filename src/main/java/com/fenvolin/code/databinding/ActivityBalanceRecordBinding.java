/*
 * Gives typed access to the views of the activity_balance_record layout: a date text, a
 * SmartRefreshLayout and a RecyclerView under a LinearLayout root. inflate leads to bind, which
 * finds the three views in order. A missing view makes bind throw with that view's resource name.
 */
package com.fenvolin.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.code.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityBalanceRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  /**
   * refreshLayout is the SmartRefreshLayout from the scwang library, so a plain view under
   * refresh_layout fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBalanceRecord;

  private ActivityBalanceRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvBalanceRecord) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.refreshLayout = refreshLayout;
    this.rvBalanceRecord = rvBalanceRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // This form never attaches and gives the root no parent for its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root for bind; attachment
    // follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_balance_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labelled block lets any failed lookup jump straight to the error path, with id still
      // holding the id that failed.
      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_balance_record;
      RecyclerView rvBalanceRecord = rootView.findViewById(id);
      if (rvBalanceRecord == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityBalanceRecordBinding((LinearLayout) rootView, tvDate, refreshLayout, rvBalanceRecord);
    }
    // The message carries the resource name of the first missing view, not of every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
