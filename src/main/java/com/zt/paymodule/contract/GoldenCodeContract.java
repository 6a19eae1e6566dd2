/*
 * Splits the golden-code page into a View that only shows states and a Presenter that fetches data
 * and chooses which View method to call.
 */
package com.zt.paymodule.contract;

import com.goldencode.lib.model.body.AccountInfoBody;

/**
 * The golden-code card page and what runs it.
 */
public interface GoldenCodeContract {
    interface View {
        void showLoading();

        void dismissLoading();

        void setAccountInfo(AccountInfoBody accountInfo);

        void setCardInfo();

        void showQrCode(String content);

        void showRiseCodeTooFrequent();

        void showBalanceBelowLimit();

        void showFailed();

        void showNoRealName();

        void showNoReceiveCard();

        void showNoRegister();

        void showPayFailed();
    }

    interface Presenter {
        /** The account, then its code. */
        void start();

        /**
         * When riseCode is true, a successful account fetch goes on to rise the riding code.
         */
        void getAccountInfo(boolean riseCode);

        void riseRidingCode();

        void receiveGoldenCard();

        void registerGoldenCode();
    }
}
