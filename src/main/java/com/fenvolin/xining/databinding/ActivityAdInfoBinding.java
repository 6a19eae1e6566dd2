/*
 * Gives the ad screen typed access to its views. inflate builds the tree from activity_ad_info and
 * hands the root to bind. bind finds the ad image, the two LinearLayouts and the countdown text by
 * id, and stops with a NullPointerException at the first one it cannot find. The FrameLayout root
 * is kept privately and is returned by getRoot, so callers can place it as the screen's content.
 */
package com.fenvolin.xining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.xining.R;

public final class ActivityAdInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final LinearLayout llCountDown;

  @NonNull
  public final TextView tvCountDown;

  private ActivityAdInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAd, @NonNull LinearLayout llAd, @NonNull LinearLayout llCountDown, @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.ivAd = ivAd;
    this.llAd = llAd;
    this.llCountDown = llCountDown;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a given parent supply layout params; attaching
    // is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ad_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdInfoBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first required view that
    // was not found.
    int id;
    missingId: {
      id = R.id.iv_ad;
      ImageView ivAd = rootView.findViewById(id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout llAd = rootView.findViewById(id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.ll_count_down;
      LinearLayout llCountDown = rootView.findViewById(id);
      if (llCountDown == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; a root of another type raises
      // ClassCastException here.
      return new ActivityAdInfoBinding((FrameLayout) rootView, ivAd, llAd, llCountDown, tvCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
