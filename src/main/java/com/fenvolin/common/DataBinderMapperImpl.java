package com.fenvolin.common;

/**
 * Mapper of the common module. It has no data-binding layouts of its own, so it maps what the
 * data-binding library's base adapters map.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
