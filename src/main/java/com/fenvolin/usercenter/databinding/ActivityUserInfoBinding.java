/*
 * Gathers the avatar, nickname box, sex choice and phone text of activity_user_info into final
 * fields. bind checks seven ids in order and builds the binding only when all are present. A
 * single missing view throws with that id's resource name, so a layout change that drops or
 * renames a view fails at inflate rather than at first use.
 */
package com.fenvolin.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.usercenter.R;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final EditText etNickName;

  /**
   * rgSex and its three buttons are looked up separately; bind does not check that the buttons sit
   * inside the group.
   */
  @NonNull
  public final RadioGroup rgSex;

  @NonNull
  public final RadioButton rbMan;

  @NonNull
  public final RadioButton rbWoman;

  @NonNull
  public final RadioButton rbSecret;

  @NonNull
  public final TextView tvPhone;

  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull EditText etNickName, @NonNull RadioGroup rgSex, @NonNull RadioButton rbMan, @NonNull RadioButton rbWoman, @NonNull RadioButton rbSecret, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.etNickName = etNickName;
    this.rgSex = rgSex;
    this.rbMan = rbMan;
    this.rbWoman = rbWoman;
    this.rbSecret = rbSecret;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      // Attaching is separate from inflating, so parent must be non-null when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves the block with id on that view. For example, a missing rb_woman
    // stops the block before rb_secret and tv_phone are looked up.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.et_nick_name;
      EditText etNickName = rootView.findViewById(id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.rg_sex;
      RadioGroup rgSex = rootView.findViewById(id);
      if (rgSex == null) {
        break missingId;
      }

      id = R.id.rb_man;
      RadioButton rbMan = rootView.findViewById(id);
      if (rbMan == null) {
        break missingId;
      }

      id = R.id.rb_woman;
      RadioButton rbWoman = rootView.findViewById(id);
      if (rbWoman == null) {
        break missingId;
      }

      id = R.id.rb_secret;
      RadioButton rbSecret = rootView.findViewById(id);
      if (rbSecret == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root must be a LinearLayout for this
      // cast to succeed.
      return new ActivityUserInfoBinding((LinearLayout) rootView, ivAvatar, etNickName, rgSex, rbMan, rbWoman, rbSecret, tvPhone);
    }
    // Turns the int id into its package:id/name text, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
