package com.fenvolin.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * A dialog showing a view its caller built and wired. Dismissing one that is not showing does
 * nothing. One the system rebuilds has no view, so it closes.
 */
class CustomViewDialog : BaseDialog<ViewBinding>() {
    var customView: View? = null

    override fun getLayout(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = customView ?: return View(inflater.context).also { dismissAllowingStateLoss() }
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    override fun dismiss() {
        if (isAdded) super.dismiss()
    }

    class Builder : BaseBuilder<CustomViewDialog, Builder>() {
        private var mView: View? = null

        fun setView(view: View): Builder {
            mView = view
            return this
        }

        override fun create(): CustomViewDialog = CustomViewDialog().also { it.customView = mView }
    }
}
