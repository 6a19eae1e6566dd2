/*
 * Binds the card remainder layout, whose RelativeLayout root is the only view it exposes. There
 * are no child lookups, so bind succeeds for any non-null RelativeLayout.
 */
package com.fenvolin.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.fenvolin.nfc.R;

public final class ActivityCardRemainderBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private ActivityCardRemainderBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityCardRemainderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCardRemainderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent here provides layout params only. The root is added to it afterwards when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_card_remainder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCardRemainderBinding bind(View rootView) {
        // A null check comes before the cast, so a null root gives the message rootView rather
        // than a bare cast failure.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityCardRemainderBinding((RelativeLayout) rootView);
    }
}
