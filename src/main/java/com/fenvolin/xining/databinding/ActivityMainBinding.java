/*
 * Gives the main screen typed access to its fragment container and its tab radio group. inflate
 * loads activity_main and passes the root to bind, which resolves flContainer and rgTabs by id
 * before building the binding. A missing view stops binding with a NullPointerException carrying
 * the view's resource name, so a layout change shows up when the screen is inflated, not when a
 * field is first used.
 */
package com.fenvolin.xining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.xining.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RadioGroup rgTabs;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer, @NonNull RadioGroup rgTabs) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.rgTabs = rgTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; the first one that returns null breaks out with id still set
      // to that view's id.
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.rg_tabs;
      RadioGroup rgTabs = rootView.findViewById(id);
      if (rgTabs == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, flContainer, rgTabs);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
