/*
 * Shows a round-cornered feedback dialog with three buttons: two call the matching JumpListener
 * method and then dismiss, and the third only dismisses. The layout is inflated in the constructor
 * but attached in onCreate, where the click handlers are wired. setJumpListener must be called
 * before either of the first two buttons is tapped, since their handlers call the listener
 * directly.
 */
package com.fenvolin.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvolin.common.R;

public class FeedBackDialog extends Dialog {

    private View mContentView;
    private JumpListener jumpListener;

    public FeedBackDialog(Context context) {
        super(context, R.style.common_roundCornerDialogStyle);
        mContentView = LayoutInflater.from(context).inflate(R.layout.common_layout_dialog_feedback, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContentView);
        // Outside touches don't dismiss it, but the back key still can.
        setCanceledOnTouchOutside(false);
        mContentView.findViewById(R.id.to_app_store).setOnClickListener(view -> {
            jumpListener.jumpToAppStore();
            dismiss();
        });
        mContentView.findViewById(R.id.to_feedback).setOnClickListener(view -> {
            jumpListener.jumpFeedBack();
            dismiss();
        });
        mContentView.findViewById(R.id.dialog_close).setOnClickListener(view -> {
            dismiss();
        });
    }

    public void setJumpListener(JumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    public interface JumpListener {
        void jumpToAppStore();

        void jumpFeedBack();
    }
}
