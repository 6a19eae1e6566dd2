package com.fenvolin.pay.util;

import com.zt.paymodule.net.response.BusCard;

/**
 * The card the generated ride code is shown for; the main screen clears the choice at start and
 * when another user logs in.
 */
public class TakeBusCardManager {
    private static final TakeBusCardManager instance = new TakeBusCardManager();
    private BusCard selectedCard;

    public static TakeBusCardManager getInstance() {
        return instance;
    }

    public void setSelectedCard(BusCard selectedCard) {
        this.selectedCard = selectedCard;
    }
}
