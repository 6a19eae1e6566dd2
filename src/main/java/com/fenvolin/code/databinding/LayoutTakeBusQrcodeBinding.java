/*
 * Gives typed access to layout_take_bus_qrcode: the ImageView ivQrcode inside llCode, and the
 * llCodeRefresh row with its own ImageView and TextView. bind is the one place the fields are
 * resolved, and both inflate overloads end in it. The constructor is private, so no binding can
 * exist with an unchecked view.
 */
package com.fenvolin.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.code.R;

public final class LayoutTakeBusQrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final LinearLayout llCodeRefresh;

  @NonNull
  public final ImageView ivCodeRefresh;

  @NonNull
  public final TextView tvCodeRefresh;

  private LayoutTakeBusQrcodeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llCode, @NonNull ImageView ivQrcode, @NonNull LinearLayout llCodeRefresh, @NonNull ImageView ivCodeRefresh, @NonNull TextView tvCodeRefresh) {
    this.rootView = rootView;
    this.llCode = llCode;
    this.ivQrcode = ivQrcode;
    this.llCodeRefresh = llCodeRefresh;
    this.ivCodeRefresh = ivCodeRefresh;
    this.tvCodeRefresh = tvCodeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTakeBusQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root is detached and has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTakeBusQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_take_bus_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutTakeBusQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the whole tree under rootView, so each id may sit at any depth in the
    // layout, not only among its direct children.
    missingId: {
      id = R.id.ll_code;
      LinearLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.ll_code_refresh;
      LinearLayout llCodeRefresh = rootView.findViewById(id);
      if (llCodeRefresh == null) {
        break missingId;
      }

      id = R.id.iv_code_refresh;
      ImageView ivCodeRefresh = rootView.findViewById(id);
      if (ivCodeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_code_refresh;
      TextView tvCodeRefresh = rootView.findViewById(id);
      if (tvCodeRefresh == null) {
        break missingId;
      }

      // All five views were found here; the root must itself be a RelativeLayout or the cast
      // throws.
      return new LayoutTakeBusQrcodeBinding((RelativeLayout) rootView, llCode, ivQrcode, llCodeRefresh, ivCodeRefresh, tvCodeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
