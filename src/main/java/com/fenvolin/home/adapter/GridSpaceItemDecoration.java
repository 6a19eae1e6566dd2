/*
 * Pads every grid item on all four sides and the first two adapter positions further on top;
 * RecyclerView asks for these offsets once per child during layout.
 */
package com.fenvolin.home.adapter;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Every side gets spacing, and adapter positions 0 and 1 get twice that on top. With spacing 8,
 * they get 16 on top and 8 elsewhere.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    int spacing;

    public GridSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Both neighbours add their own side, so the gap between two items is twice the edge gap:
        // spacing 8 gives 16 between items and 8 at the border.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
        // Double the top spacing for the first two items
        if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
            outRect.top = spacing * 2;
        }
    }
}
