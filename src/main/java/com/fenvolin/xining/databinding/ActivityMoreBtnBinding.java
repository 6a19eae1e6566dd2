/*
 * Binds the activity_more_btn layout, whose root is a SmartRefreshLayout, to a refresh layout and
 * the rvMore list. inflate loads the layout and calls bind, which looks up refreshLayout and then
 * rv_more, and throws with the name of the first missing id.
 */
package com.fenvolin.xining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.xining.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMoreBtnBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMore;

  private ActivityMoreBtnBinding(@NonNull SmartRefreshLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvMore) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvMore = rvMore;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params here; the root is added to it in the next step,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_more_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      // findViewById also tests the root itself, so if the root carries this id, rootView and
      // refreshLayout are the same object.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_more;
      RecyclerView rvMore = rootView.findViewById(id);
      if (rvMore == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another type raises
      // ClassCastException at this point.
      return new ActivityMoreBtnBinding((SmartRefreshLayout) rootView, refreshLayout, rvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
