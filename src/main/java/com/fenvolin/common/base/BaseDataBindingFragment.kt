/*
 * Adds two steps after the parent's onCreateView has built mBinding and mViewModel.
 * viewLifecycleOwner is the owner rather than the fragment, so layout observers stop when the view
 * is destroyed even while the fragment lives on, as it does on the back stack.
 */
package com.fenvolin.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

/**
 * Base fragment whose layout is a data-binding layout: the view model is bound to the layout's
 * variable getInitVariableId(), and the binding follows the fragment's view lifecycle.
 */
abstract class BaseDataBindingFragment<VB : ViewDataBinding, VM : BaseViewModel> : BaseBindingFragment<VB, VM>() {

    abstract fun getInitVariableId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        mBinding.setVariable(getInitVariableId(), mViewModel)
        mBinding.lifecycleOwner = viewLifecycleOwner
        return root
    }
}
