// Stand-in for makeramen's DragSortAdapter (served by no registry): a RecyclerView adapter whose rows are dragged to a new place.
package com.makeramen.dragsortadapter;

import android.graphics.Point;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DragSortAdapter<VH extends DragSortAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final RecyclerView recycler;
    private long draggingId = RecyclerView.NO_ID;

    public DragSortAdapter(RecyclerView recycler) {
        this.recycler = recycler;
        setHasStableIds(true);
        recycler.setOnDragListener((v, event) -> {
            if (draggingId == RecyclerView.NO_ID) return false;
            if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
                View under = recycler.findChildViewUnder(event.getX(), event.getY());
                int from = getPositionForId(draggingId);
                int to = under == null ? RecyclerView.NO_POSITION : recycler.getChildAdapterPosition(under);
                if (from >= 0 && to >= 0 && from != to && move(from, to)) notifyItemMoved(from, to);
            } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                draggingId = RecyclerView.NO_ID;
                onDrop();
            }
            return true;
        });
    }

    /** Moves the item at from to to; true when it moved. */
    public abstract boolean move(int from, int to);

    public abstract int getPositionForId(long id);

    /** A drag ended. */
    public void onDrop() {
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        private final DragSortAdapter<?> adapter;

        public ViewHolder(DragSortAdapter<?> adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }

        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }

        /** Starts dragging this row. */
        public void startDrag() {
            adapter.draggingId = getItemId();
            itemView.startDragAndDrop(null, getShadowBuilder(itemView, new Point()), null, 0);
        }
    }

    /** The row's own drawing as the drag shadow. */
    public static class NoForegroundShadowBuilder extends View.DragShadowBuilder {
        public NoForegroundShadowBuilder(View view, Point touchPoint) {
            // Ignores touchPoint, so Android's default metrics put the touch point at the shadow's
            // centre; the library's builder holds the shadow at touchPoint.
            super(view);
        }
    }
}
