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
        RecyclerView list = (RecyclerView) targetView.getParent();
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToPageStart(list.computeHorizontalScrollOffset(), OrientationHelper.createHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToPageStart(list.computeVerticalScrollOffset(), OrientationHelper.createVerticalHelper(layoutManager));
        }
        return out;
    }

    private int distanceToPageStart(int scrolled, OrientationHelper helper) {
        int page = Math.max(helper.getTotalSpace(), 1);
        // Pages start at whole pages from the list's start, whichever cell is the target: the
        // distance to the next one comes from how far the list has scrolled.
        int offset = Math.floorMod(-scrolled, page);
        return offset > page / 2 ? offset - page : offset;
    }
}
