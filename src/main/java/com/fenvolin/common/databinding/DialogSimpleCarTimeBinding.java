/*
 * Binds the simple car time dialog: a title, a close icon, a divider, an empty-data text and the
 * list, held together with the root LinearLayout. bind looks up the five views in that order and
 * throws, naming the first one that is absent. Both inflate forms hand their inflated root to
 * bind.
 */
package com.fenvolin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.common.R;

public final class DialogSimpleCarTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  /**
   * The empty text and the list are both required, so the layout must contain each of them even
   * when one is hidden.
   */
  @NonNull
  public final TextView tvDataEmpty;

  @NonNull
  public final RecyclerView rvUpItems;

  private DialogSimpleCarTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivClose, @NonNull View vDivider, @NonNull TextView tvDataEmpty, @NonNull RecyclerView rvUpItems) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.vDivider = vDivider;
    this.tvDataEmpty = tvDataEmpty;
    this.rvUpItems = rvUpItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleCarTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleCarTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view; when attachToParent is true, the root is added
    // to parent below, and parent must not be null then.
    View root = inflater.inflate(R.layout.dialog_simple_car_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleCarTimeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the failure message can name it.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.tv_data_empty;
      TextView tvDataEmpty = rootView.findViewById(id);
      if (tvDataEmpty == null) {
        break missingId;
      }

      id = R.id.rv_up_items;
      RecyclerView rvUpItems = rootView.findViewById(id);
      if (rvUpItems == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type fails with ClassCastException.
      return new DialogSimpleCarTimeBinding((LinearLayout) rootView, tvTitle, ivClose, vDivider, tvDataEmpty, rvUpItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
