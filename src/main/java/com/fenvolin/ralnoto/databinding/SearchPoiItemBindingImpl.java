package com.fenvolin.ralnoto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.fenvolin.common.databinding.ViewBindingAdapter;
import com.fenvolin.ralnoto.BR;
import com.fenvolin.ralnoto.R;

/**
 * Binds a place row: title, address, the history or place icon, and the distance, which history rows leave out.
 */
public class SearchPoiItemBindingImpl extends SearchPoiItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_address, 3);
        sViewsWithIds.put(R.id.tv_desc, 4);
    }

    public SearchPoiItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SearchPoiItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            setItem((com.amap.api.services.core.PoiItem) variable);
        } else if (BR.isHistory == variableId) {
            setIsHistory((java.lang.Boolean) variable);
        } else if (BR.distance == variableId) {
            setDistance((java.lang.String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(@Nullable com.amap.api.services.core.PoiItem item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setIsHistory(@Nullable java.lang.Boolean isHistory) {
        this.mIsHistory = isHistory;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isHistory);
        super.requestRebind();
    }

    @Override
    public void setDistance(@Nullable java.lang.String distance) {
        this.mDistance = distance;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.distance);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.amap.api.services.core.PoiItem item = mItem;
        boolean history = ViewDataBinding.safeUnbox(mIsHistory);
        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setText(this.tvName, item != null ? item.getTitle() : null);
            TextViewBindingAdapter.setText(this.tvAddress, item != null ? item.getSnippet() : null);
            TextViewBindingAdapter.setText(this.tvDesc, mDistance);
            ViewBindingAdapter.isVisible(this.tvDesc, !history);
            this.ivIcon.setImageResource(history ? R.drawable.line_plan_icon_poi_history : R.drawable.line_plan_icon_poi);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
