/*
 * Shows an EmptyViewInfo's image and title. setVariable stores the info under the emptyViewInfo id
 * and invalidates, and the next executeBindings copies getImageResId into ivImage and
 * getEmptyTitle into tvDesc.
 */
package com.fenvolin.soltaria.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvolin.common.model.EmptyViewInfo;
import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;

/**
 * Binding for the common_empty_data_view layout: the image and title of its emptyViewInfo.
 */
public class CommonEmptyDataViewBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_image, 1);
        sViewsWithIds.put(R.id.tv_desc, 2);
    }

    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final TextView tvDesc;
    /**
     * Public, but a direct assignment schedules no rebind; setVariable is the path that also calls
     * invalidateAll.
     */
    @Nullable
    public EmptyViewInfo mEmptyViewInfo;
    private boolean dirty;

    public CommonEmptyDataViewBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private CommonEmptyDataViewBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        // Slots 1 and 2 follow the ids put in the static block, iv_image then tv_desc.
        this.ivImage = (ImageView) bindings[1];
        this.tvDesc = (TextView) bindings[2];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static CommonEmptyDataViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonEmptyDataViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.common_empty_data_view, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false and changes nothing; a value under this id that is not an
        // EmptyViewInfo throws ClassCastException.
        if (BR.emptyViewInfo != variableId) return false;
        mEmptyViewInfo = (EmptyViewInfo) variable;
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading mEmptyViewInfo, so a setVariable arriving during this pass
            // marks the binding dirty again rather than being lost.
            dirty = false;
        }
        // A null info returns early, so after setting null the previous image and title stay on
        // screen rather than being cleared.
        if (mEmptyViewInfo == null) return;
        ivImage.setImageResource(mEmptyViewInfo.getImageResId());
        tvDesc.setText(mEmptyViewInfo.getEmptyTitle());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
