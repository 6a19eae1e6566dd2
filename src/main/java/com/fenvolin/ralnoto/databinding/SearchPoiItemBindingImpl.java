/*
 * Turns the row's three variables into its views. Each setVariable stores one value and
 * invalidates, and bind() rewrites every view from the current set. The order in which an adapter
 * sets the variables therefore does not matter, and several sets in a row end in one pending
 * rebind.
 */
package com.fenvolin.ralnoto.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.amap.api.services.core.PoiItem;
import com.fenvolin.common.databinding.ViewBindingAdapter;
import com.fenvolin.ralnoto.BR;
import com.fenvolin.ralnoto.R;

/**
 * Binds a place row: title, address, the history or place icon, and the distance, which history
 * rows leave out.
 */
public class SearchPoiItemBindingImpl extends SearchPoiItemBinding {

    public SearchPoiItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.iv_icon), root.findViewById(R.id.tv_name),
            root.findViewById(R.id.tv_address), root.findViewById(R.id.tv_desc));
        // Marks a new row pending, so its first executePendingBindings writes the views even
        // before any variable is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            mItem = (PoiItem) variable;
        } else if (BR.isHistory == variableId) {
            mIsHistory = (Boolean) variable;
        } else if (BR.distance == variableId) {
            mDistance = (String) variable;
        } else {
            // An unknown id returns false without invalidating.
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    void bind() {
        // safeUnbox turns a null flag into false, so a row whose flag was never set shows the
        // place icon and its distance.
        boolean history = ViewDataBinding.safeUnbox(mIsHistory);
        // With no item, both the title and the address are set to null.
        TextViewBindingAdapter.setText(tvName, mItem != null ? mItem.getTitle() : null);
        TextViewBindingAdapter.setText(tvAddress, mItem != null ? mItem.getSnippet() : null);
        TextViewBindingAdapter.setText(tvDesc, mDistance);
        // Example: isHistory true with distance 350m still sets that text, but the view is hidden.
        ViewBindingAdapter.isVisible(tvDesc, !history);
        ivIcon.setImageResource(history ? R.drawable.line_plan_icon_poi_history : R.drawable.line_plan_icon_poi);
    }
}
