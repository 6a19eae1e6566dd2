/*
 * Creates a binding once for each view holder; each bind then sets the item and runs the pending
 * bindings at once. The empty view is installed when the adapter is attached to a list.
 */
package com.fenvolin.common.databinding.adapter

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * List adapter whose rows are data-binding layouts: each row's item is bound to the row's
 * variable [variableId]. [emptyViewId], when set, is the layout shown while the list is empty.
 */
open class BaseRecyclerBindingAdapter<T, B : ViewDataBinding>(
    layoutId: Int,
    private val variableId: Int,
    private val emptyViewId: Int = 0
) : BaseQuickAdapter<T, BaseViewHolder>(layoutId) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Attaches a binding to the row's view, so that convert can fetch it from the holder
        // later.
        DataBindingUtil.bind<B>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        holder.getBinding<B>()?.setVariable(variableId, item)
        // Runs now instead of on the next frame, so the row carries its values before it is
        // measured.
        holder.getBinding<B>()?.executePendingBindings()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Checked on each attach, so a second attach does not replace an empty view that is
        // already set; 0 means no empty view.
        if (emptyViewId != 0 && !hasEmptyView()) setEmptyView(emptyViewId)
    }
}
