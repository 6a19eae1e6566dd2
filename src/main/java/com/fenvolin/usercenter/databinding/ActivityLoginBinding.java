/*
 * Exposes the seven id-bearing views of activity_login and the bindable UserViewModel;
 * ActivityLoginBindingImpl supplies setViewModel. Both inflate overloads end in inflateInternal
 * with no parent. bind wraps a view that was already inflated from the same layout.
 */
package com.fenvolin.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.viewmodel.UserViewModel;

/**
 * Abstract binding for activity_login: the views LoginActivity reads and the bindable viewModel.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btVerifyCode;

  @NonNull
  public final EditText etGraphicCaptcha;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView ivCaptcha;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvLoginProtocol;

  /**
   * Public and directly assignable, but ActivityLoginBindingImpl's setViewModel only stores it, so
   * nothing in the layout reacts to a change.
   */
  @Bindable
  public UserViewModel mViewModel;

  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btVerifyCode, EditText etGraphicCaptcha, EditText etPhone, EditText etVerifyCode,
      ImageView ivCaptcha, ImageView ivCheck, TextView tvLoginProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btVerifyCode = btVerifyCode;
    this.etGraphicCaptcha = etGraphicCaptcha;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.ivCaptcha = ivCaptcha;
    this.ivCheck = ivCheck;
    this.tvLoginProtocol = tvLoginProtocol;
  }

  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component, the same one bind uses.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave attaching the root to the caller.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // The view must be the root of an activity_login layout for the cast to hold.
    return (ActivityLoginBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login);
  }
}
