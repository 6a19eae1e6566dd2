/*
 * Groups rides under one month name. getItems returns the live list, so changes made after the
 * adapter has read it show only when the adapter rebuilds its rows.
 */
package com.zt.paymodule.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The rides of one month, under the month's name.
 */
public class TakeBusRecordCategory {
    private final String mCategoryName;
    private final List<TakeBusRecord> items = new ArrayList<>();

    public TakeBusRecordCategory(String categoryName) {
        mCategoryName = categoryName;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    public void addItem(TakeBusRecord record) {
        items.add(record);
    }

    public List<TakeBusRecord> getItems() {
        return items;
    }
}
