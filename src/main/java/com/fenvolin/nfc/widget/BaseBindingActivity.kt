/*
 * Base activity that builds a subclass's view binding and view model from its two type arguments
 * by reflection, and returns the binding root as the screen's view. getRootView inflates the
 * binding, then takes a view model from initViewModel or creates one through createViewModel,
 * registers it as a lifecycle observer and calls attachView, in that order.
 */
package com.fenvolin.nfc.widget

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.viewbinding.ViewBinding
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.nfc.ui.NfcActivity
import java.lang.reflect.ParameterizedType

abstract class BaseBindingActivity<V : ViewBinding, VM : BaseViewModel> : NfcActivity() {

    open lateinit var mBinding: V
    open var mViewModel: VM? = null

    /**
     * Gets the view model from a ViewModelProvider scoped to the receiver activity, using the
     * application-backed factory; a null receiver or class throws.
     */
    fun <T : ViewModel> FragmentActivity?.createViewModel(cls: Class<T>?): T {
        val mFactory = AndroidViewModelFactory.getInstance(this@BaseBindingActivity.application)
        val mViewModelProvider = ViewModelProvider(this!!, mFactory)
        return mViewModelProvider[cls!!]
    }

    override fun getRootView(): View {
        val type = javaClass.genericSuperclass
        // This requires a direct subclass that names a concrete binding class as its first type
        // argument, because that class's static inflate(LayoutInflater) is invoked next.
        val vbClass = (type as ParameterizedType).actualTypeArguments[0] as Class<*>
        val method = vbClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        mBinding = method.invoke(null, layoutInflater) as V
        mViewModel = initViewModel()
        if (mViewModel == null) {
            val vmGenericSuperclass = javaClass.genericSuperclass
            val vmClass = if (vmGenericSuperclass is ParameterizedType) {
                vmGenericSuperclass.actualTypeArguments[1] as Class<BaseViewModel>
            } else {
                BaseViewModel::class.java
            }
            mViewModel = this.createViewModel(vmClass) as VM
        }
        mViewModel?.let {
            lifecycle.addObserver(it)
        }
        mViewModel?.attachView()
        return mBinding.root
    }

    open fun initViewModel(): VM? {
        return null
    }
}
