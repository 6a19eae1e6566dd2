/*
 * Base for list adapters that keep their items in a replaceable list. Subclasses supply getView
 * and read items through getData, while getCount and getClickedItem read the same list.
 */
package com.fenvolin.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class XListAdapter<T> extends BaseAdapter {

    protected Context context;

    /**
     * Starts empty; setDataList stores the caller's list object itself, so later changes to that
     * list show through getCount and getData.
     */
    private List<T> dataList = new ArrayList<>();

    protected XListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public abstract View getView(int i, View view, ViewGroup viewGroup);

    public void parserLineIndex() {
    }

    /**
     * Treats pos as one ahead of the data index: with 3 items, pos 1 returns item 0 and pos 3
     * returns item 2, while pos 0 or pos 4 returns null.
     */
    public T getClickedItem(int pos) {
        int realPosition = pos - 1;
        if (pos < getCount() + 1 && realPosition >= 0 && realPosition < getCount()) {
            return dataList.get(realPosition);
        }
        return null;
    }

    @Override
    public int getCount() {
        // The null check makes a list cleared by setDataList(null) count as empty.
        return dataList == null ? 0 : dataList.size();
    }

    protected T getData(int position) {
        return dataList.get(position);
    }

    public List<T> getDataList() {
        return dataList;
    }

    public synchronized void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
}
