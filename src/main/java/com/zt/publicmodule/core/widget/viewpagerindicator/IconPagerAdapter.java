/*
 * Supplies one icon resource per page index, alongside the page count.
 */
package com.zt.publicmodule.core.widget.viewpagerindicator;

/**
 * A pager adapter whose pages an indicator shows as icons.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
