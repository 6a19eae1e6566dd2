/*
 * Holds one inflated list row and stores itself in the row's tag, so a recycled convertView leads
 * back to the same holder. It also caches child views by id so each id is looked up in the view
 * tree only once.
 */
package app.nfc.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class CommonViewHolder {
    public int position;
    public View itemView;
    public final SparseArray<View> views = new SparseArray<>();

    /**
     * The constructor does not store the position argument; position is set only when an existing
     * holder is reused in obtain.
     */
    public CommonViewHolder(Context context, ViewGroup parent, int layoutRes, int position) {
        itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        // The tag is how obtain finds this holder again when the row view comes back as
        // convertView.
        itemView.setTag(this);
    }

    public static CommonViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutRes, position);
        } else {
            // If the recycled view carries no holder tag, null is returned to the caller.
            final CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            if (holder != null) holder.position = position;
            return holder;
        }
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int id) {
        View caCheView = views.get(id);
        if (caCheView == null) {
            caCheView = itemView.findViewById(id);
            views.put(id, caCheView);
        }
        // The cast is unchecked, so a caller asking for the wrong view type gets a
        // ClassCastException where it assigns the result.
        return (T) caCheView;
    }
}
