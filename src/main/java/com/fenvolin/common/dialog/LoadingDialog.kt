/*
 * The wait text is copied from the builder in create() and written into the layout once, in
 * bindView; setting waitDesc later does not update a view already shown.
 */
package com.fenvolin.common.dialog

import android.text.TextUtils
import android.view.View
import com.fenvolin.common.R
import com.fenvolin.common.databinding.DialogCommonLoadingBinding

/**
 * Waiting dialog with a spinner and an optional text.
 */
class LoadingDialog : BaseDialog<DialogCommonLoadingBinding>() {
    var waitDesc: String? = null

    override fun getLayout(): Int = R.layout.dialog_common_loading

    override fun bindView(view: View) {
        super.bindView(view)
        // A null or empty text hides the text view, leaving the spinner alone.
        mBinding?.tvContent?.visibility = if (TextUtils.isEmpty(waitDesc)) View.GONE else View.VISIBLE
        mBinding?.tvContent?.text = waitDesc
    }

    class Builder : BaseBuilder<LoadingDialog, Builder>() {
        private var mWaitDesc: String? = null

        fun setWaitDesc(waitDesc: String?): Builder {
            mWaitDesc = waitDesc
            return this
        }

        override fun create(): LoadingDialog = LoadingDialog().also { it.waitDesc = mWaitDesc }
    }
}
