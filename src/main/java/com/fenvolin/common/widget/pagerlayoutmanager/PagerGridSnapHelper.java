/*
 * Overrides only the distance step of PagerSnapHelper. For the target view that PagerSnapHelper
 * picks, each scrollable axis gets the signed distance that brings the nearest page boundary to
 * the list's start.
 */
package com.fenvolin.common.widget.pagerlayoutmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a grid scrolled along its list a whole page at a time: when a fling or drag ends, the
 * page the list shows most of comes to rest at the start.
 */
public class PagerGridSnapHelper extends PagerSnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToPageStart(layoutManager, targetView, OrientationHelper.createHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToPageStart(layoutManager, targetView, OrientationHelper.createVerticalHelper(layoutManager));
        }
        return out;
    }

    private int distanceToPageStart(RecyclerView.LayoutManager layoutManager, View targetView, OrientationHelper helper) {
        // A page is the visible space inside the padding. The max avoids a modulo by zero before
        // layout.
        int page = Math.max(helper.getTotalSpace(), 1);
        int start = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        // The offset of the target within its page, measured from the list's start.
        int offset = Math.floorMod(start, page);
        // Offsets above half a page go the other way. With a page of 1000, an offset of 300
        // returns 300, and an offset of 600 returns -400, which reaches the next boundary.
        return offset > page / 2 ? offset - page : offset;
    }
}
