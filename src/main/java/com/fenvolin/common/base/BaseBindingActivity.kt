/*
 * getRootView builds mBinding through the binding class's static inflate(LayoutInflater) and
 * fetches mViewModel from a ViewModelProvider scoped to this activity. It then registers the view
 * model as a lifecycle observer and calls attachView.
 */
package com.fenvolin.common.base

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Base activity that builds its ViewBinding and view model from the subclass's type arguments VB
 * and VM.
 */
abstract class BaseBindingActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity() {

    open lateinit var mBinding: VB
    open var mViewModel: VM? = null

    @Suppress("UNCHECKED_CAST")
    override fun getRootView(): View {
        // The subclass's direct superclass must be parameterized with the binding class first and
        // the view model class second, as BaseDataBindingActivity keeps them; otherwise a cast
        // here throws.
        val type = javaClass.genericSuperclass as ParameterizedType
        val vbClass = type.actualTypeArguments[0] as Class<*>
        mBinding = vbClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        val vmClass = type.actualTypeArguments[1] as Class<VM>
        mViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[vmClass]
        mViewModel?.let {
            lifecycle.addObserver(it)
            it.attachView()
        }
        return mBinding.root
    }
}
