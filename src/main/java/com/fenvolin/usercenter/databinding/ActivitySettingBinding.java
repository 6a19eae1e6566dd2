/*
 * Looks up the seven text rows of activity_setting once and keeps them as final fields. Both
 * inflate overloads end in bind, which checks the ids in a fixed order. It either returns a
 * binding with every field non-null or throws, naming the first id it could not find.
 */
package com.fenvolin.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.usercenter.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * This is the LinearLayout passed to bind; getRoot returns it so it can be set as the screen's
   * content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPushState;

  @NonNull
  public final TextView tvLocationState;

  @NonNull
  public final TextView tvRefreshFrquency;

  @NonNull
  public final TextView tvBusRemind;

  @NonNull
  public final TextView tvRemindRing;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvUnregister;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPushState, @NonNull TextView tvLocationState, @NonNull TextView tvRefreshFrquency, @NonNull TextView tvBusRemind, @NonNull TextView tvRemindRing, @NonNull TextView tvAction, @NonNull TextView tvUnregister) {
    this.rootView = rootView;
    this.tvPushState = tvPushState;
    this.tvLocationState = tvLocationState;
    this.tvRefreshFrquency = tvRefreshFrquency;
    this.tvBusRemind = tvBusRemind;
    this.tvRemindRing = tvRemindRing;
    this.tvAction = tvAction;
    this.tvUnregister = tvUnregister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches there, so the root still gets parent's layout
    // params. Attaching, when asked, happens once through addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. break leaves the block with id still naming the view
    // just found missing, and later ids are not checked. For example, a missing tv_bus_remind
    // throws with the name of R.id.tv_bus_remind.
    missingId: {
      id = R.id.tv_push_state;
      TextView tvPushState = rootView.findViewById(id);
      if (tvPushState == null) {
        break missingId;
      }

      id = R.id.tv_location_state;
      TextView tvLocationState = rootView.findViewById(id);
      if (tvLocationState == null) {
        break missingId;
      }

      id = R.id.tv_refresh_frquency;
      TextView tvRefreshFrquency = rootView.findViewById(id);
      if (tvRefreshFrquency == null) {
        break missingId;
      }

      id = R.id.tv_bus_remind;
      TextView tvBusRemind = rootView.findViewById(id);
      if (tvBusRemind == null) {
        break missingId;
      }

      id = R.id.tv_remind_ring;
      TextView tvRemindRing = rootView.findViewById(id);
      if (tvRemindRing == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_unregister;
      TextView tvUnregister = rootView.findViewById(id);
      if (tvUnregister == null) {
        break missingId;
      }

      // Every lookup succeeded; the root itself must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, tvPushState, tvLocationState, tvRefreshFrquency, tvBusRemind, tvRemindRing, tvAction, tvUnregister);
    }
    // getResourceName gives the full package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
