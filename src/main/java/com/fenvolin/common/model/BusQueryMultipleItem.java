/*
 * View-type codes for a multi-type list, numbered 1 to 13 so that each item class can return a
 * distinct value from getItemType.
 */
package com.fenvolin.common.model;

import com.fenvolin.common.widget.recycleview.MultipleItem;

public interface BusQueryMultipleItem extends MultipleItem {
    int BUS_LINE = 1;
    int BUS_STATION = 2;
    int POI = 3;
    int LAST_BUS_LINE = 4;
    int LAST_BUS_STATION = 5;
    int LAST_POI = 6;
    int LABEL = 7;
    int SHOW_ALL = 8;
    int CLEAR_HISTORY = 9;

    int HISTORY_BUS_LINE = 10;
    int HISTORY_BUS_STATION = 11;
    int HISTORY_POI = 12;
    int LAST_DIVIDER = 13;
}
