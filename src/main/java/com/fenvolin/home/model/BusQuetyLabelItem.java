/*
 * Holds one label row for a multi-type bus query list: its text, an optional icon resource and a
 * label category, and it always reports view type 7.
 */
package com.fenvolin.home.model;

import com.fenvolin.common.model.BusQueryMultipleItem;

public class BusQuetyLabelItem implements BusQueryMultipleItem
{
    /**
     * Candidate values for mLabelType; setLabelType accepts any int and nothing here checks it
     * against these.
     */
    public static final int TYPE_LINE = 1;
    public static final int TYPE_STATION = 2;
    public static final int TYPE_HISTORY = 3;

    /**
     * Stays -1 until setIconRes is called, so -1 marks a label with no icon set.
     */
    private int mIconRes = -1;
    private String mLabel;
    private int mLabelType;

    public int getIconRes() {
        return this.mIconRes;
    }

    public String getLabel() {
        return this.mLabel;
    }

    public int getLabelType() {
        return this.mLabelType;
    }

    public void setIconRes(final int mIconRes) {
        this.mIconRes = mIconRes;
    }

    public void setLabel(final String mLabel) {
        this.mLabel = mLabel;
    }

    public void setLabelType(final int mLabelType) {
        this.mLabelType = mLabelType;
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
