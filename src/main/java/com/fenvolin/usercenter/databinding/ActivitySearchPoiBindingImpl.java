/*
 * Puts the search box and list into their slots and keeps the view model, with no dirty state at
 * all. Every rebind step does nothing: invalidateAll only asks for a pass, executeBindings is
 * empty, and hasPendingBindings always reports none.
 */
package com.fenvolin.usercenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.usercenter.BR;
import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.viewmodel.SearchPoiViewModel;

/**
 * Binds activity_search_poi. The layout has no expressions: the view model is only held.
 */
public class ActivitySearchPoiBindingImpl extends ActivitySearchPoiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 1);
        sViewsWithIds.put(R.id.rv_search_poi, 2);
    }

    public ActivitySearchPoiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 3 slots: the root at 0 and the two views at the positions from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySearchPoiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // No flags are kept, so this only schedules a pass that writes nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because this binding never has anything to write.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.viewModel == variableId) {
            setViewModel((SearchPoiViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable SearchPoiViewModel ViewModel) {
        // Only stores the model; no rebind or property change follows.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A pass leaves etSearch and rvSearchPoi exactly as the screen set them.
     */
    @Override
    protected void executeBindings() {
    }
}
