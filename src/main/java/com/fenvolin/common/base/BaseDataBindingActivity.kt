/*
 * super.getRootView must run first, since it creates mBinding and mViewModel. Making the activity
 * the lifecycle owner is what lets LiveData read by layout expressions update the views.
 */
package com.fenvolin.common.base

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * Base activity whose layout is a data-binding layout: the view model is bound to the layout's
 * variable getInitVariableId(), and the binding follows this activity's lifecycle.
 */
abstract class BaseDataBindingActivity<VB : ViewDataBinding, VM : BaseViewModel> : BaseBindingActivity<VB, VM>() {

    abstract fun getInitVariableId(): Int

    override fun getRootView(): View {
        val root = super.getRootView()
        mBinding.setVariable(getInitVariableId(), mViewModel)
        mBinding.lifecycleOwner = this
        return root
    }
}
