/*
 * Binds a confirm dialog layout with a LinearLayout root, giving typed access to two Buttons, two
 * TextViews and one plain View. The inflate methods inflate the layout and defer to bind. bind
 * requires all five views to be present before it calls the private constructor, and it throws a
 * NullPointerException naming the first view it cannot find.
 */
package com.fenvolin.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvolin.nfc.R;

import androidx.viewbinding.ViewBinding;

public final class DialogCustomComfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * Held as a plain View, so bind accepts any view type for v_line without a cast.
   */
  @NonNull
  public final View vLine;

  private DialogCustomComfirmBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull Button cancelBtn, @NonNull TextView content, @NonNull TextView title,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cancelBtn = cancelBtn;
    this.content = content;
    this.title = title;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomComfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the root is added to parent afterwards only when
   * attachToParent is true, which requires a non-null parent. A parent given with false still
   * supplies layout parameters.
   */
  @NonNull
  public static DialogCustomComfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom_comfirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_confirm, cancelBtn, content, title and v_line in that order; the first absent one
   * ends the search and is the one reported. The root passed in must be a LinearLayout because of
   * the cast in the constructor call.
   */
  @NonNull
  public static DialogCustomComfirmBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new DialogCustomComfirmBinding((LinearLayout) rootView, btnConfirm, cancelBtn, content,
          title, vLine);
    }
    // Resolves the integer held in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
