/*
 * Callback contract with four click handlers, each receiving the View that was clicked.
 */
package com.fenvolin.common.interfaces;

import android.view.View;

public interface ShareDialogClickListener {
    void onWeChatFriendClick(View v);

    void onWeChatTimeLineClick(View v);

    void onSaveBitmapClick(View v);

    void onShareClickListener(View v);
}
