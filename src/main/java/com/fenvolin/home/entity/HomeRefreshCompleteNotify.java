/*
 * A serializable holder pairing an int index with a flag for whether that index has data; both are
 * set in the constructor and can be changed later through setters.
 */
package com.fenvolin.home.entity;

import java.io.Serializable;

public class HomeRefreshCompleteNotify implements Serializable {
    private int index;

    private boolean hasData;

    public HomeRefreshCompleteNotify(int index, boolean hasData) {
        this.index = index;
        this.hasData = hasData;
    }

    public int getIndex() {
        return index;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void setIndex(int index) {
        this.index = index;
    }


}
