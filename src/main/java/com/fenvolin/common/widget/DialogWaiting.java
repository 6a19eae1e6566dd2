/*
 * Builds a centered waiting dialog with a progress spinner and one message line; it can't be
 * dismissed by the user, and callers get it from the static build and show factories because the
 * constructors are private. The constructor inflates the progress layout and keeps its message
 * TextView, which setTitle and both show overloads write into. A caller can set the public
 * listener so that pressing back notifies it, for instance to abort a pending network request
 * while the dialog stays on screen.
 */
package com.fenvolin.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.common.R;
import com.fenvolin.common.net.NetResponseListener;

public class DialogWaiting extends Dialog {
    private TextView title;

    /**
     * Passed through the one-argument constructor to the sized one.
     */
    private static int default_width = 150;//默认宽度
    private static int default_height = 80;//默认高度

    public NetResponseListener listener;

    /**
     * 系统决定dialog的windows大小，这里设置不作用
     *
     * @param context
     * @param width
     * @param height
     */
    private DialogWaiting(Context context, int width, int height) {
        super(context, R.style.waitingDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.progress_layout, null);
        ProgressBar progressBar = view.findViewById(R.id.progress_image);
        // Above API 22 a different indeterminate drawable replaces the layout's own spinner; on 22
        // and below the layout's drawable is kept.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            progressBar.setIndeterminateDrawable(context.getApplicationContext().getResources().getDrawable(R.drawable.waiting_anim_list_up_level_22));
        }
        title = view.findViewById(R.id.dialog_message);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // With cancelling off, neither the back key nor an outside touch closes the dialog, so
        // code must call dimiss or dismiss.
        setCancelable(false);
        window.setAttributes(lp);
    }

    /**
     * Goes through cancel(), which also fires any cancel listener before dismissing.
     */
    public void dimiss() {
        this.cancel();
    }

    /**
     * 手机返回键
     */
    @Override
    public void onBackPressed() {
        // The listener hears about the back key first; because setCancelable(false) is set, super
        // does not close the dialog, so only the listener reacts.
        if (listener != null) {
            listener.cancel();
        }
        super.onBackPressed();
    }

    /**
     * Redirects Dialog's window title to the message view inside the layout.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    /**
     * 默认宽度150,高度80
     *
     * @param context
     */
    private DialogWaiting(Context context) {
        this(context, default_width, default_height);
    }

    public static DialogWaiting build(Context context) {
        return new DialogWaiting(context);
    }

    /**
     * 默认宽度150,高度80,消息内容“请 稍 候...”
     *
     * @param context
     */
    public static DialogWaiting show(Context context) {
        DialogWaiting progressDialog = new DialogWaiting(context);
        progressDialog.setTitle("请 稍 候...");
        progressDialog.show();
        return progressDialog;
    }

    public static DialogWaiting show(Context context, CharSequence message) {
        DialogWaiting progressDialog = new DialogWaiting(context);
        // Looks up the same view the constructor stored in title, so this has the same effect as
        // setTitle(message).
        TextView msg = progressDialog.findViewById(R.id.dialog_message);
        msg.setText(message);
        progressDialog.show();
        return progressDialog;
    }

}
