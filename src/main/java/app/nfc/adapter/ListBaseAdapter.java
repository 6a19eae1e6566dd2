/*
 * Base ListView adapter that turns a list of items into rows. getView gets a CommonViewHolder for
 * the row's layout, new or recovered from convertView, passes it with the item to the subclass's
 * bindView, and returns the holder's view. A null list counts as empty.
 */
package app.nfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> data;
    public final int layoutRes;

    public ListBaseAdapter(Context context, List<T> data, int layoutRes) {
        this.context = context;
        LayoutInflater.from(context);
        this.data = data;
        this.layoutRes = layoutRes;
    }
    
    public final CommonViewHolder obtainViewHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.obtain(context, convertView, parent, layoutRes, position);
    }

    public abstract void bindView(CommonViewHolder holder, T model, int position);

    /**
     * Only the reference is swapped; the adapter does not notify the list here, so callers must do
     * so for the rows to refresh.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        final int size = data == null ? 0 : data.size();
        // An out-of-range position or a null list yields null, so bindView can be handed a null
        // model.
        return position >= 0 && position < size ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = obtainViewHolder(position, convertView, parent);
        bindView(holder, getItem(position), position);
        return holder.getItemView();
    }

}
