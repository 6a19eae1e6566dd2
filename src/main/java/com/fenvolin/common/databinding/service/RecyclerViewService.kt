/*
 * Defines a view model that exposes a bound list; both hooks do nothing by default, so
 * implementers override only what they need.
 */
package com.fenvolin.common.databinding.service

import android.content.Context
import androidx.databinding.ViewDataBinding
import com.fenvolin.common.databinding.viewmodel.RecyclerViewModel

/**
 * A view model that serves a data-bound list through [rvm].
 */
interface RecyclerViewService<T, B : ViewDataBinding> {
    val rvm: RecyclerViewModel<T, B>?

    /** Called once the screen's binding is set up. */
    fun onViewBound(context: Context) {}

    /** Loads the list's rows. */
    fun loadData() {}
}
