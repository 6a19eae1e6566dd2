/*
 * Binds the share dialog layout, holding the inner share panel, the two share target icons and the
 * cancel text together with the root. inflate and bind follow the same path as the other bindings
 * here: each view is found once, and a failure reports the resource name of the missing id.
 */
package com.fenvolin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.common.R;

public final class DialogCommonShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutShare;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final ImageView ivMoment;

  @NonNull
  public final TextView tvCancel;

  private DialogCommonShareBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutShare, @NonNull ImageView ivWechat, @NonNull ImageView ivMoment, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.layoutShare = layoutShare;
    this.ivWechat = ivWechat;
    this.ivMoment = ivMoment;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout parameters
    // while being added only once, by the addView below.
    View root = inflater.inflate(R.layout.dialog_common_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonShareBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first miss, so later views are not searched.
    missingId: {
      id = R.id.layout_share;
      ConstraintLayout layoutShare = rootView.findViewById(id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = rootView.findViewById(id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.iv_moment;
      ImageView ivMoment = rootView.findViewById(id);
      if (ivMoment == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // Reaching here means all four lookups succeeded; the root cast still throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogCommonShareBinding((ConstraintLayout) rootView, layoutShare, ivWechat, ivMoment, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
