package com.chad.library;

/**
 * Mapper of the adapter library (BaseRecyclerViewAdapterHelper). It has no data-binding layouts,
 * so it maps what the data-binding library's base adapters map.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
