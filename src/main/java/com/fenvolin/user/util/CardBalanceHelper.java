package com.fenvolin.user.util;

import com.zt.paymodule.util.TakeBusCardManager;

/**
 * Refreshes the logged-in user's ride cards, which carry their balances, from the server.
 */
public class CardBalanceHelper {

    public static void refreshBalances() {
        TakeBusCardManager.getInstance().loadCardList(null);
    }
}
