/*
 * Runs on every rebind, so each step is guarded to be repeatable: the decoration is added only to
 * a list that has none, the adapter is swapped only for a different instance, and the rows are
 * handed over every time.
 */
package com.fenvolin.common.databinding

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.common.databinding.adapter.BaseRecyclerBindingAdapter

/**
 * Binding adapters for lists, called by the binding classes.
 */
object RecyclerViewBindingAdapter {

    /**
     * Gives the list its adapter (once), a layout manager (a vertical list unless one is given or
     * set) and an item decoration, then the rows.
     */
    @JvmStatic
    fun <T, B : ViewDataBinding> setRecyclerViewOption(
        recyclerView: RecyclerView,
        list: List<T>?,
        adapter: BaseRecyclerBindingAdapter<T, B>?,
        layoutManager: RecyclerView.LayoutManager?,
        itemDecoration: RecyclerView.ItemDecoration?
    ) {
        // With no adapter, even the rows are dropped, since there is nothing to give them to.
        if (adapter == null) return
        if (layoutManager != null) recyclerView.layoutManager = layoutManager
        else if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        if (itemDecoration != null && recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(itemDecoration)
        // This is a reference check, so rebinding with the same adapter instance leaves the
        // current adapter in place.
        if (recyclerView.adapter !== adapter) recyclerView.adapter = adapter
        adapter.setList(list)
    }
}
