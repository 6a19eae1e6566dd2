/*
 * Declares the callbacks a QR-code screen implements: showing its own or a coupon code, the
 * waiting indicator, the exception view and the auto-generate and reset tasks.
 */
package com.fenvolin.pay.viewcontroller;

/**
 * Base View Controller interface.
 *
 */
public interface BaseGenQrCodeViewController  {

    void showSelfQrCode(String code);
    void showCouponQrCode(String code);
    void handleExceptionBtnClick();
    void initQrcodeResetTask();
    void initQrcodeAutoGenTask();
    void setType(int type);
    boolean asWaitingShowing();
    void dismissWaiting();
    void updateExceptionView(int type);
    void showWaiting();
}
