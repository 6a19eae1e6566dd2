/*
 * Base adapter that keeps a list of items, inflates holders from a subclass-chosen layout and
 * hands each item to bindViewData. It holds the host Activity or Fragment only weakly, and
 * myActivity and myFragment read them back. setData refills the list without notifying the
 * RecyclerView.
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

public abstract class NewBaseRecycleViewAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Created by both constructors, so the list is never null.
     */
    protected List<T> mData;
    private WeakReference<Activity> mActivityWeakReference;
    private WeakReference<Fragment> mFragmentWeakReference;


    public NewBaseRecycleViewAdapter(Activity activity) {
        this.mActivityWeakReference = new WeakReference<Activity>(activity);
        mData = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden here, so viewType is 0 unless a subclass overrides it.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        CommonViewHolder commonViewHolder = new CommonViewHolder(view);
        return commonViewHolder;
    }

    protected abstract int getLayoutResId(int viewType);

    /**
     * The Fragment reference wins when present. Otherwise the Activity reference must have been
     * set by the Activity constructor, or this call throws.
     */
    protected Activity myActivity() {
        if (mFragmentWeakReference != null) {
            return mFragmentWeakReference.get().getActivity();
        }
        Objects.requireNonNull(mActivityWeakReference, "activity and fragment both null!");
        return mActivityWeakReference.get();
    }

    protected Fragment myFragment() {
        Objects.requireNonNull(mFragmentWeakReference, "fragment is null!");
        return mFragmentWeakReference.get();
    }

    public NewBaseRecycleViewAdapter(Fragment fragment) {
        mData = new ArrayList<>();
        this.mFragmentWeakReference = new WeakReference<Fragment>(fragment);
    }

    /**
     * Null clears the list. The caller's list is copied element by element, so later changes to it
     * do not affect the adapter.
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            this.mData.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        T item = mData.get(position);
        // Binding gets only the item, not the position or the view type.
        bindViewData(holder, item);
    }


    /**
     * 传入不同数据进行适配
     *
     * @param holder
     * @param t
     */
    protected abstract void bindViewData(CommonViewHolder holder, T t);
}
