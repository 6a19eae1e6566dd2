/*
 * Binds the card recharge layout, whose root is a ConstraintLayout, and keeps a typed reference to
 * its tips TextView. Callers either inflate through this class or pass an already inflated root to
 * bind, which looks up the child view and throws if it is absent.
 */
package com.fenvolin.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvolin.nfc.R;

public final class ActivityCardRechargeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvTips;

    private ActivityCardRechargeBinding(ConstraintLayout rootView, TextView tvTips) {
        this.rootView = rootView;
        this.tvTips = tvTips;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityCardRechargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCardRechargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching happens afterwards, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_card_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCardRechargeBinding bind(View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and falls through to the error path,
        // with id still holding the view that was not found.
        missingId: {
            id = R.id.tv_tips;
            TextView tvTips = (TextView) rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivityCardRechargeBinding((ConstraintLayout) rootView, tvTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
