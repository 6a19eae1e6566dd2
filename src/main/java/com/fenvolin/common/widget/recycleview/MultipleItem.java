package com.fenvolin.common.widget.recycleview;

/**
 * Reports the view type an item should be shown with in a multi-type list.
 */
public interface MultipleItem {

    int getItemType();

}
