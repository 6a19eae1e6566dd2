/*
 * Extends the QR-code view contract with coupon status codes and three coupon-specific callbacks.
 * SUC is -1, the only negative value, so it cannot collide with the positive failure codes 10 to
 * 17 or 1000.
 */
package com.fenvolin.pay.viewcontroller;

/**
 * Base View Controller interface.
 *
 */
public interface BaseCouponQrCodeViewController extends BaseGenQrCodeViewController {


    /**
     * 二维码已生成，可正常使用
     */
    int SUC = -1;

    /**
     * 黑名单用户 ，禁止使用
     */
    int BLACK_LIST = 1000;

    /**
     * 未登录
     */
    int NO_LOGIN = 10;

    /**
     * 没有可用支付渠道
     */
    int NO_PAY_CHANEL = 11;

    /**
     * 二维码生成失败
     */
    int QRCODE_FAIL = 12;

    /**
     * 无可用支付方式
     */
    int NO_PAY_MODE = 13;

    /**
     * 余额不足
     */
    int BALANCE_NOT_ENOUGH = 14;

    /**
     * 用户状态正在提现
     */
    int ON_WITHDRAW = 15;

    /**
     * 未完成订单
     */
    int UNCOMPLETE_ORDER = 16;

    /**
     * 无商家账户信息
     */
    int NO_ACCOUNT_INFO = 17;

    void dismissWaitingAndShowLightException();

    void onCouponQrCodeGenComplete();

    void onCouponQrCodeGenStart();

}
