/*
 * Binds the card recharge loading layout, which has a RelativeLayout root and no referenced child
 * views. bind therefore only checks the root and casts it.
 */
package com.fenvolin.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.fenvolin.nfc.R;

public final class ActivityCardRechargeLoadBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private ActivityCardRechargeLoadBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityCardRechargeLoadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCardRechargeLoadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so the optional parent only supplies layout
        // params. addView runs separately when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_card_recharge_load, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCardRechargeLoadBinding bind(View rootView) {
        // A null root is rejected with an exception naming rootView. A root that is not a
        // RelativeLayout fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityCardRechargeLoadBinding((RelativeLayout) rootView);
    }
}
