/*
 * Posts true on a LiveDataBus channel. postValue lets refreshBalances run from any thread, and
 * observers are told on the main thread.
 */
package com.fenvolin.user.util;

import com.fenvolin.common.core.LiveDataBus;

/**
 * Asks the ride-code screens to load the account with its balance again ("card_account_info", as
 * the recharge and refund screens do).
 */
public class CardBalanceHelper {

    public static void refreshBalances() {
        LiveDataBus.getInstance().with("card_account_info", Boolean.class).postValue(true);
    }
}
