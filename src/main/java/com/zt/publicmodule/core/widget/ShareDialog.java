/*
 * Bottom-anchored, full-width share sheet with a transparent window background and a light dim,
 * closed by an outside tap or the cancel row. Each share row is wrapped in the imported
 * MultiClickListener to drop rapid repeat taps. A tap calls the listener's general callback first,
 * then the platform-specific one, and the dialog closes whether or not a listener was set.
 */
package com.zt.publicmodule.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.fenvolin.common.widget.MultiClickListener;
import com.zt.publicmodule.R;

public class ShareDialog extends Dialog {

    private View viewRoot;


    public ShareDialog(Context context) {
        super(context);

        viewRoot = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        setContentView(viewRoot);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Dims the content behind the sheet to 20 percent.
        attributes.dimAmount = 0.2f;
        getWindow().setAttributes(attributes);

        initView(viewRoot);
    }


    private ShareDialogClickListener mListener;

    private void initView(View viewRoot) {

        viewRoot.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissNoAnimaltion();
            }
        });
        viewRoot.findViewById(R.id.ll_share_wechat_friend).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listener is read at click time, so setmListener can be called any time
                // before the tap; with no listener the row only closes the dialog.
                if (mListener != null) {
                    mListener.onShareClickListener(v);
                    mListener.onWeChatFriendClick(v);
                }
                dismissNoAnimaltion();
            }
        });
        viewRoot.findViewById(R.id.ll_share_wechat_timeline).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mListener != null) {
                    mListener.onShareClickListener(v);
                    mListener.onWeChatTimeLineClick(v);
                }
                dismissNoAnimaltion();
            }
        });

        viewRoot.findViewById(R.id.ll_alipay_share).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mListener != null) {
                    mListener.onShareClickListener(v);
                    mListener.onAlipayClick(v);
                }
                dismissNoAnimaltion();
            }
        });
    }

    public void dismissNoAnimaltion() {
        dismiss();
    }

    public void setmListener(ShareDialogClickListener mListener) {
        this.mListener = mListener;
    }

    public interface ShareDialogClickListener {
        void onShareClickListener(View v);

        void onWeChatFriendClick(View v);

        void onWeChatTimeLineClick(View v);

        void onAlipayClick(View v);
    }

}
