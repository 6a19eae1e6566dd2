package com.fenvolin.pay.viewcontroller;

/**
 * Base View Controller interface.
 *
 */
public interface BaseViewController  {

    /**
     * view 销毁，移除回调防止内存泄漏
     */
    void unbind();
}
