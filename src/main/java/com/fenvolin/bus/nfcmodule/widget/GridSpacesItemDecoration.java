/*
 * Gives every RecyclerView item the same spacing inset on all four sides, so neighbouring items
 * end up two spacings apart.
 */
package com.fenvolin.bus.nfcmodule.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpacesItemDecoration(int space) {
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, spacing 8 leaves a 16 px gap between adjacent items but only 8 px against
        // the RecyclerView's own edges.
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
