/*
 * Receives share dialog clicks, one method per action, each given the clicked View.
 */
package com.zt.publicmodule.core.interfaces;

import android.view.View;

public interface ShareDialogClickListener {
    void onWeChatFriendClick(View view);
    void onWeChatTimeLineClick(View view);
    void onShareClickListener(View view);
    void onSaveBitmapClick(View view);
}
