/*
 * Binds the new activities dialog: a ViewPager2 of images, the indicator layout and a close icon,
 * held together with the root LinearLayout. The views are found once in bind, which both inflate
 * forms reach. A missing view throws NullPointerException carrying its resource name.
 */
package com.fenvolin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.fenvolin.common.R;

public final class DialogNewActivitiesAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 vpImages;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final ImageView newActivitiesClose;

  private DialogNewActivitiesAlertBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 vpImages, @NonNull LinearLayout llIndicator, @NonNull ImageView newActivitiesClose) {
    this.rootView = rootView;
    this.vpImages = vpImages;
    this.llIndicator = llIndicator;
    this.newActivitiesClose = newActivitiesClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewActivitiesAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewActivitiesAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_activities_alert, parent, false);
    // This form needs a non-null parent whenever attachToParent is true, because it calls addView
    // on that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewActivitiesAlertBinding bind(@NonNull View rootView) {
    int id;
    // Inside this labelled block, every failed lookup breaks out to the throw below, while success
    // returns from within the block.
    missingId: {
      id = R.id.vp_images;
      ViewPager2 vpImages = rootView.findViewById(id);
      if (vpImages == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = rootView.findViewById(id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.new_activities_close;
      ImageView newActivitiesClose = rootView.findViewById(id);
      if (newActivitiesClose == null) {
        break missingId;
      }

      return new DialogNewActivitiesAlertBinding((LinearLayout) rootView, vpImages, llIndicator, newActivitiesClose);
    }
    // getResourceName gives the full package:type/entry name of the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
