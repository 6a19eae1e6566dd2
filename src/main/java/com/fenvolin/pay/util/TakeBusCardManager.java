/*
 * Keeps one shared list of bus cards fetched through BusCardApi and offers it filtered by opening
 * channel. loadCardList stores the server's list before notifying the optional listener, so
 * getCards and the channel getters reflect it afterward. A failed load keeps the earlier list.
 * selectedCard is shared state that callers set through setSelectedCard.
 */
package com.fenvolin.pay.util;

import androidx.annotation.Nullable;

import com.fenvolin.common.net.JalrodexResponseListener;
import com.zt.paymodule.net.BusCardApi;
import com.zt.paymodule.net.response.BusCard;

import java.util.ArrayList;
import java.util.List;

public class TakeBusCardManager {
    public interface GetCardListListener {
        void onGetCardListSuc(List<BusCard> cardListSuc);

        void onGetCardListFail(String msg);
    }

    /**
     * Null until the first successful load or setCards call; the channel getters treat null as no
     * cards.
     */
    List<BusCard> cards;
    private static TakeBusCardManager instance;
    /** The card the generated ride code is shown for; the main screen clears it at start and on another login. */
    private BusCard selectedCard;

    /**
     * Creates the shared instance lazily on the first call, after which callers share the same
     * cards and selected card.
     */
    public static TakeBusCardManager getInstance() {
        if (instance == null) {
            synchronized (TakeBusCardManager.class) {
                instance = new TakeBusCardManager();
            }

        }
        return instance;
    }

    public List<BusCard> getCards() {
        return cards;
    }


    /**
     * 获取4号开卡通道的卡
     */
    public List<BusCard> getChannel4Cards() {
        // Builds a new list on each call; for cards with channel ids 1, 4 and 4 it returns the two
        // channel 4 cards, and it returns an empty list when nothing has been loaded.
        List<BusCard> c4Cards = new ArrayList<>();
        if (cards != null) {
            for (BusCard busCard : cards) {
                if (busCard.getChannelId() == 4) {
                    c4Cards.add(busCard);
                }
            }
        }
        return c4Cards;
    }

    /**
     * 获取3号开卡通道的卡
     */
    public List<BusCard> getChannel3Cards() {
        List<BusCard> c3Cards = new ArrayList<>();
        if (cards != null) {
            for (BusCard busCard : cards) {
                if (busCard.getChannelId() == 3) {
                    c3Cards.add(busCard);
                }
            }
        }
        return c3Cards;
    }

    /**
     * 获取1号开卡通道的卡
     */
    public List<BusCard> getChannel1Cards() {
        List<BusCard> c3Cards = new ArrayList<>();
        if (cards != null) {
            for (BusCard busCard : cards) {
                if (busCard.getChannelId() == 1) {
                    c3Cards.add(busCard);
                }
            }
        }
        return c3Cards;
    }


    /**
     * 获取卡列表
     */
    public void loadCardList(@Nullable final GetCardListListener listener) {
        BusCardApi.getInstance().getCardList(new JalrodexResponseListener<List<BusCard>>() {
            @Override
            public void onSuccess(List<BusCard> response) {
                // The list is cached before the listener runs, so a listener that reads the
                // getters sees the new list.
                setCards(response);
                if (listener != null) {
                    listener.onGetCardListSuc(response);
                }
            }

            @Override
            public void onError(Throwable t, String msg) {
                // On failure only the message reaches the listener; the Throwable is dropped and
                // the cached list is untouched.
                if (listener != null) {
                    listener.onGetCardListFail(msg);
                }
            }
        });
    }

    public void setSelectedCard(BusCard selectedCard) {
        this.selectedCard = selectedCard;
    }

    public void setCards(List<BusCard> cards) {
        this.cards = cards;
    }
}
