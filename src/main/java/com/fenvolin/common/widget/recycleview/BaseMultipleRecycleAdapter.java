/*
 * Base adapter for lists that mix several row layouts, where each item reports its own view type.
 * The item's type drives both steps: getLayoutResByItemType picks the layout when a holder is
 * created, and bindViewDataByType fills the holder with the item. The host Activity or Fragment is
 * held only weakly. setData replaces the contents without notifying the RecyclerView, so callers
 * must notify afterwards.
 */
package com.fenvolin.common.widget.recycleview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 多类型列表adapter
 */
public abstract class BaseMultipleRecycleAdapter<T extends MultipleItem> extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Backs the count, type lookup and binding, so all three read the same contents; setData
     * empties and refills this same list instance.
     */
    protected List<T> mData = new ArrayList<>();
    private WeakReference<Activity> mActivityWeakReference;
    private WeakReference<Fragment> mFragmentWeakReference;


    public BaseMultipleRecycleAdapter(Activity activity) {
        this.mActivityWeakReference = new WeakReference<Activity>(activity);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getLayoutResByItemType must return a layout for every type value the items can report.
        return mData.get(position).getItemType();
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResByItemType(viewType), parent, false);
        CommonViewHolder commonViewHolder = new CommonViewHolder(view);
        return commonViewHolder;
    }

    /**
     * 根据不同viewtype 返回适配的布局
     *
     * @param viewType
     * @return
     */
    protected abstract int getLayoutResByItemType(int viewType);

    /**
     * Each constructor sets only one reference, and the Fragment one takes precedence. If the
     * referent has been collected, get() yields null.
     */
    protected Activity myActivity() {
        if (mFragmentWeakReference != null) {
            return mFragmentWeakReference.get().getActivity();
        }
        // The check covers the reference object only, not the Activity it points to.
        Objects.requireNonNull(mActivityWeakReference, "activity and fragment both null!");
        return mActivityWeakReference.get();
    }

    protected Fragment myFragment() {
        Objects.requireNonNull(mFragmentWeakReference, "fragment is null!");
        return mFragmentWeakReference.get();
    }

    public BaseMultipleRecycleAdapter(Fragment fragment) {
        this.mFragmentWeakReference = new WeakReference<Fragment>(fragment);
    }

    /**
     * Accepts a list of any subtype of T; a null list just leaves the adapter empty.
     */
    public <E extends T> void setData(List<E> data) {
        mData.clear();
        if (data != null) {
            this.mData.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        T item = mData.get(position);
        // The type is read again from the item at this position, matching what was used to create
        // the holder.
        bindViewDataByType(holder, item, getItemViewType(position));
    }


    /**
     * 传入不同数据进行适配
     *
     * @param holder
     * @param t
     * @param viewType
     */
    protected abstract void bindViewDataByType(CommonViewHolder holder, T t, int viewType);

}
