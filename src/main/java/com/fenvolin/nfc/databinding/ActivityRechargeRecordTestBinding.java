/*
 * Binds a layout whose root is a ScrollView holding two TextViews, tvRequest and tvResponse.
 * Whether the instance comes from inflate or from a direct call to bind, it is created only once
 * both TextViews are found; otherwise bind throws a NullPointerException naming the missing ID.
 */
package com.fenvolin.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvolin.nfc.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityRechargeRecordTestBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvRequest;

  @NonNull
  public final TextView tvResponse;

  /**
   * Called only from bind, after both TextViews have been checked.
   */
  private ActivityRechargeRecordTestBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvRequest, @NonNull TextView tvResponse) {
    this.rootView = rootView;
    this.tvRequest = tvRequest;
    this.tvResponse = tvResponse;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeRecordTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent separately only if attachToParent is true,
   * in which case parent must not be null.
   */
  @NonNull
  public static ActivityRechargeRecordTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recharge_record_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tv_request is looked up before tv_response, so it is the one named if both are missing. The
   * root must be a ScrollView for the cast to succeed.
   */
  @NonNull
  public static ActivityRechargeRecordTestBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_request;
      TextView tvRequest = rootView.findViewById(id);
      if (tvRequest == null) {
        break missingId;
      }

      id = R.id.tv_response;
      TextView tvResponse = rootView.findViewById(id);
      if (tvResponse == null) {
        break missingId;
      }

      return new ActivityRechargeRecordTestBinding((ScrollView) rootView, tvRequest, tvResponse);
    }
    // The failing ID is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
