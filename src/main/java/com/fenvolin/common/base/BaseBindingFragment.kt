/*
 * Builds mBinding and mViewModel by reflection in onCreateView, then runs initViews and initData
 * in onViewCreated. The fragment counts as shown only while it is resumed and not hidden. For that
 * reason onResume, onPause and onHiddenChanged each check the other condition before calling
 * dispatchVisible or onInvisible.
 */
package com.fenvolin.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.fenvolin.common.dialog.DialogFactory
import com.fenvolin.common.dialog.LoadingDialog
import java.lang.reflect.ParameterizedType

/**
 * Base fragment that builds its ViewBinding and view model from the subclass's type arguments VB
 * and VM. lazyLoad runs the first time the fragment is shown; onVisible and onInvisible follow
 * every later show and hide.
 */
abstract class BaseBindingFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    lateinit var mBinding: VB
    var mViewModel: VM? = null
    private var isFirstVisible = true
    private var mLoadingDialog: LoadingDialog? = null

    abstract fun getLayoutRes(): Int

    abstract fun initViews(rootView: View, savedInstanceState: Bundle?)

    open fun initData() {}

    open fun lazyLoad() {}

    open fun onVisible(isFirstVisible: Boolean) {}

    open fun onInvisible() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val type = javaClass.genericSuperclass as ParameterizedType
        val vbClass = type.actualTypeArguments[0] as Class<*>
        mBinding = vbClass.getDeclaredMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        val vmClass = type.actualTypeArguments[1] as Class<VM>
        // Scoped to this fragment, so each fragment instance gets its own view model rather than
        // sharing the activity's.
        mViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application))[vmClass]
        mViewModel?.let {
            lifecycle.addObserver(it)
            it.attachView()
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) dispatchVisible()
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) onInvisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onInvisible() else if (isResumed) dispatchVisible()
    }

    private fun dispatchVisible() {
        // The flag is cleared before lazyLoad runs, so a show triggered inside lazyLoad is not
        // treated as first. For example, the first resume gives lazyLoad and onVisible(true); a
        // later hide and show gives only onVisible(false).
        val first = isFirstVisible
        isFirstVisible = false
        if (first) lazyLoad()
        onVisible(first)
    }

    fun showLoadingDialog(waitDesc: String = "") {
        val dialog = DialogFactory.createLoadingDialog(waitDesc)
        // Each call makes a new dialog and keeps only the newest, so after two calls
        // dismissLoadingDialog closes only the second.
        dialog.show(childFragmentManager)
        mLoadingDialog = dialog
    }

    fun dismissLoadingDialog() {
        // Does nothing if no dialog was ever shown.
        mLoadingDialog?.dismiss()
    }
}
