package com.fenvolin.user.contract;

import com.fenvolin.common.net.bean.LoginInfo;

/**
 * Pairs the verification-code login view with its presenter.
 */
public interface VerifyContract {

    interface View extends BaseView {

        /**
         * 显示发送验证码成功
         * @param mobile 输入的手机号码
         */
        void showSendMsg(String mobile);

        /**
         * 更新登陆按钮状态
         * @param enable true 设置可点击，false 不可点击
         */
        void updateStatus(boolean enable);

        /**
         * 登陆成功后
         * @param loginInfo 登陆信息
         */
        void onLoginSuc(LoginInfo loginInfo);
    }

    /**
     * channelType is a String here while LoginRequestBody holds an Integer, so it must be
     * converted before the request body is built.
     */
    interface Presenter {
        /**
         * 获取验证码
         * @param mobile 手机号码
         * @param templateId 模板Id
         */
        void getVerificationCode(String mobile, String templateId);

        /**
         * 检查验证码是否正确
         * @param verificationCode 输入的验证码
         */
        void check(String verificationCode);

        /**
         * 登陆系统
         * @param channelType 渠道类型
         * @param userId 用户Id
         * @param flag 验证码标记
         * @param verifyCode 验证码
         */
        void login(String channelType, String userId, int flag, String verifyCode);
    }
}
