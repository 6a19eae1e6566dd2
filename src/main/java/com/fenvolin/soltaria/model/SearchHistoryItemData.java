/*
 * getItemType reads mData, so mData must not be null or that call throws.
 */
package com.fenvolin.soltaria.model;

/**
 * A row of the search history; its type is the entry's (1 line, 2 station, 3 place).
 */
public class SearchHistoryItemData {
    public final SearchHistory mData;

    public SearchHistoryItemData(SearchHistory mData) { this.mData = mData; }

    public int getItemType() { return mData.getType(); }
}
