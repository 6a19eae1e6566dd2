/*
 * Builds the list adapter from the given row layout, variable id and empty view, wiring in the tap
 * listener when one is given, and exposes the row data as read-only LiveData.
 */
package com.fenvolin.common.databinding.viewmodel

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvolin.common.BR
import com.fenvolin.common.databinding.adapter.BaseRecyclerBindingAdapter

/**
 * What a data-bound list shows: the rows of [liveData] in [layoutId] rows (the item bound to
 * [variableId]), a tap handed to [onItemClickListener], [emptyViewId] while empty.
 */
class RecyclerViewModel<T, B : ViewDataBinding>(
    layoutId: Int,
    variableId: Int = BR.item,
    onItemClickListener: OnItemClickListener? = null,
    emptyViewId: Int = 0,
    liveData: LiveData<List<T>> = MutableLiveData()
) {
    /**
     * The adapter is created once per model, so it keeps its listener and empty view for the whole
     * life of the model.
     */
    val adapter = BaseRecyclerBindingAdapter<T, B>(layoutId, variableId, emptyViewId).apply {
        onItemClickListener?.let { setOnItemClickListener(it) }
    }

    val data: LiveData<List<T>> = liveData
}
