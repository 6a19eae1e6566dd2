/*
 * Binds layout_take_bus_exception, whose RelativeLayout root holds a LinearLayout, two TextViews
 * and a Button. The inflate overloads pass the inflated root to bind, and bind can also be called
 * on a view already inflated from this layout. Either way the caller gets every field non-null or
 * an exception, never a partly filled binding.
 */
package com.fenvolin.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.code.R;

public final class LayoutTakeBusExceptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llException;

  @NonNull
  public final TextView tvException;

  @NonNull
  public final TextView tvExceptionTip;

  @NonNull
  public final Button btnRetry;

  private LayoutTakeBusExceptionBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llException, @NonNull TextView tvException, @NonNull TextView tvExceptionTip, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.llException = llException;
    this.tvException = tvException;
    this.tvExceptionTip = tvExceptionTip;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTakeBusExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTakeBusExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_take_bus_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTakeBusExceptionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id that was
    // not found, so the lines after the block can name it. Lookups run in field order and stop at
    // the first missing view.
    missingId: {
      id = R.id.ll_exception;
      LinearLayout llException = rootView.findViewById(id);
      if (llException == null) {
        break missingId;
      }

      id = R.id.tv_exception;
      TextView tvException = rootView.findViewById(id);
      if (tvException == null) {
        break missingId;
      }

      id = R.id.tv_exception_tip;
      TextView tvExceptionTip = rootView.findViewById(id);
      if (tvExceptionTip == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      return new LayoutTakeBusExceptionBinding((RelativeLayout) rootView, llException, tvException, tvExceptionTip, btnRetry);
    }
    // getResourceName gives the package:type/entry form, so a missing retry button ends the
    // message with id/btn_retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
