/*
 * Exposes the banner and its close button from the line-detail layout as fields for the activity
 * to drive. There is no variable to bind, so executeBindings leaves every view unchanged and the
 * class only tracks whether a rebind is pending.
 */
package com.fenvolin.soltaria.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvolin.soltaria.R;
import com.youth.banner.Banner;

/**
 * Binding for the activity_line_detail layout: the banner at its foot and the banner's close button.
 */
public class ActivityLineDetailBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 1 goes to banner and 2 to ivCloseBanner; the constructor casts those slots to
        // these types, so a different view type under either id throws ClassCastException.
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.iv_close_banner, 2);
    }

    @NonNull
    public final Banner banner;
    @NonNull
    public final ImageView ivCloseBanner;
    private boolean dirty;

    public ActivityLineDetailBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Three slots for indices 0 to 2; adding an id needs this count raised to one past its
        // index.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ActivityLineDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.banner = (Banner) bindings[1];
        this.ivCloseBanner = (ImageView) bindings[2];
        // Clears the tag mapBindings read before setRootTag puts this binding on the root, so the
        // binding can later be looked up from the view.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @NonNull
    public static ActivityLineDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLineDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_line_detail, parent, attachToParent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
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
