/*
 * Shows the texts stored on the dialog in the alert layout and wires both buttons when the view is
 * bound. Builder gathers texts and listener, create() copies them onto a new dialog, and
 * BaseBuilder.build() adds the shared settings. The texts are read only in bindView, so changing
 * them later leaves a shown view unchanged.
 */
package com.fenvolin.common.dialog

import android.text.TextUtils
import android.view.View
import com.fenvolin.common.R
import com.fenvolin.common.databinding.DialogCommonAlertBinding

/**
 * Alert with a title, a message and up to two buttons; a button closes the dialog and then tells
 * the listener. An empty button text hides that button.
 */
class CommonAlertDialog : BaseDialog<DialogCommonAlertBinding>() {
    var title: String? = null
    var content: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    var onButtonClickListener: OnButtonClickListener? = null

    override fun getLayout(): Int = R.layout.dialog_common_alert

    override fun bindView(view: View) {
        super.bindView(view)
        // super.bindView either sets mBinding or throws, so this return only guards the nullable
        // type.
        val binding = mBinding ?: return
        binding.tvTitle.text = title
        // The title hides when null or empty; the content view has no such check and stays visible
        // even when empty.
        binding.tvTitle.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        binding.tvContent.text = content
        binding.tvPositive.text = positiveText
        binding.tvNegative.text = negativeText
        // E.g. setButtons("OK", null) shows only the positive button; with both empty the alert
        // closes only by back or an outside tap.
        binding.tvPositive.visibility = if (TextUtils.isEmpty(positiveText)) View.GONE else View.VISIBLE
        binding.tvNegative.visibility = if (TextUtils.isEmpty(negativeText)) View.GONE else View.VISIBLE
        binding.tvPositive.setOnClickListener {
            // The dialog is dismissed first and the listener told after, with the clicked view.
            dismiss()
            onButtonClickListener?.onPositiveClick(it)
        }
        binding.tvNegative.setOnClickListener {
            dismiss()
            onButtonClickListener?.onNegativeClick(it)
        }
    }

    interface OnButtonClickListener {
        fun onPositiveClick(view: View?)

        /**
         * Empty by default, so a caller need implement only onPositiveClick.
         */
        fun onNegativeClick(view: View?) {}
    }

    class Builder : BaseBuilder<CommonAlertDialog, Builder>() {
        private var mTitle: String? = null
        private var mContent: String? = null
        private var mPositiveText: String? = null
        private var mNegativeText: String? = null
        private var mListener: OnButtonClickListener? = null

        fun setTitle(title: String?): Builder {
            mTitle = title
            return this
        }

        fun setContent(content: String?): Builder {
            mContent = content
            return this
        }

        fun setButtons(positiveText: String?, negativeText: String?): Builder {
            mPositiveText = positiveText
            mNegativeText = negativeText
            return this
        }

        fun setOnButtonClickListener(listener: OnButtonClickListener?): Builder {
            mListener = listener
            return this
        }

        override fun create(): CommonAlertDialog = CommonAlertDialog().also {
            it.title = mTitle
            it.content = mContent
            it.positiveText = mPositiveText
            it.negativeText = mNegativeText
            it.onButtonClickListener = mListener
        }
    }
}
