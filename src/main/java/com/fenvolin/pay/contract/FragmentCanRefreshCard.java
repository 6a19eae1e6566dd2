/*
 * Contract for fragments that give an index and card type and refresh QR codes.
 */
package com.fenvolin.pay.contract;

/**
 * 可刷新数据的碎片
 */
public interface FragmentCanRefreshCard {
    int getIndex();
    String getCardType();
    void refreshQrCode();

}
