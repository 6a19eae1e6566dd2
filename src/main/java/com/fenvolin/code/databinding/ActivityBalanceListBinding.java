/*
 * Holds a typed reference to the view of the activity_balance_list layout, whose root is a
 * RecyclerView. Both inflate overloads hand the new root to bind, which looks up rv_balance. bind
 * either returns the binding or throws an error naming the missing id.
 */
package com.fenvolin.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.code.R;

public final class ActivityBalanceListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvBalance;

  private ActivityBalanceListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvBalance) {
    this.rootView = rootView;
    this.rvBalance = rvBalance;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root rather than the parent.
    // Attaching is then done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_balance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_balance;
      // findViewById also checks the view it is called on, so when the root itself carries
      // rv_balance, rootView and rvBalance are the same RecyclerView.
      RecyclerView rvBalance = rootView.findViewById(id);
      if (rvBalance == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RecyclerView.
      return new ActivityBalanceListBinding((RecyclerView) rootView, rvBalance);
    }
    // id still holds the id of the failed lookup, so the message names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
