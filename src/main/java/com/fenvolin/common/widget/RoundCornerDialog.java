/*
 * Dialog with the round-corner style whose content comes from a layout resource chosen by the
 * caller. The layout is inflated in the constructor, so callers can use getContentView to find and
 * set up child views before showing it. The layout is attached in onCreate with cancelling turned
 * off, so neither the back key nor an outside touch closes it, and code must dismiss it.
 */
package com.fenvolin.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvolin.common.R;

public class RoundCornerDialog extends Dialog {
    private static final String TAG = RoundCornerDialog.class.getSimpleName();

    private View mContentView;

    public RoundCornerDialog(Context context, int layoutResID) {
        super(context, R.style.RoundCornerDialogStyle);
        mContentView = LayoutInflater.from(context).inflate(layoutResID, null);
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContentView);
        setCancelable(false);
    }
}
