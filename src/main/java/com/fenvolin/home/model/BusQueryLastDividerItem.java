/*
 * A list entry with no fields whose only behaviour is reporting view type 13.
 */
package com.fenvolin.home.model;

import com.fenvolin.common.model.BusQueryMultipleItem;

public class BusQueryLastDividerItem implements BusQueryMultipleItem {
    @Override
    public int getItemType() {
        return 13;
    }
}
