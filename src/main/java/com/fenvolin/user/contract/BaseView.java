/*
 * Base contract for user screens; it only asks them to hide the loading dialog.
 */
package com.fenvolin.user.contract;

public interface BaseView {
    /**
     * 隐藏加载框
     */
    void dismissLoadingDialog();
}
