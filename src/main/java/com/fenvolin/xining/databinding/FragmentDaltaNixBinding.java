/*
 * Wraps the fragment_customized_bus layout, which has a LinearLayout root and no child references,
 * so binding needs no id lookups.
 */
package com.fenvolin.xining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.xining.R;

public final class FragmentDaltaNixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentDaltaNixBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDaltaNixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDaltaNixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is fragment_customized_bus; it is attached by hand below, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_customized_bus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDaltaNixBinding bind(@NonNull View rootView) {
    // Only the cast is checked: a root that is not a LinearLayout throws ClassCastException, and
    // any LinearLayout is accepted as it is.
    return new FragmentDaltaNixBinding((LinearLayout) rootView);
  }
}
