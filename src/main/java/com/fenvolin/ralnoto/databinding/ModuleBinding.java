/*
 * Gives the module's bindings one shared rebind cycle. A pending flag guarded by the binding's
 * lock is set by invalidateAll and by observed changes. It is cleared just before bind() runs.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the module's hand-written bindings: they hand out their views; one whose layout holds
 * expressions takes its variables in setVariable and sets its views in bind(), which runs again
 * after every change (a variable, or a LiveData it registered).
 */
abstract class ModuleBinding extends ViewDataBinding {
    /**
     * Starts true, so the first executePendingBindings runs bind() even for a binding that never
     * calls invalidateAll.
     */
    private boolean pending = true;

    ModuleBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        // Clears the layout tag before the binding stores itself on the root, so the root then
        // leads back to this binding.
        root.setTag(null);
        setRootTag(root);
    }

    /** Sets the views from the variables. */
    void bind() {
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pending = true;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected synchronized boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks ViewDataBinding to schedule a rebind for any observed change,
        // whatever the field id.
        pending = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before bind(), so a change that arrives while bind() runs marks the binding
            // pending again rather than being lost.
            pending = false;
        }
        bind();
    }
}
