/*
 * Shows a titled dialog listing text items in a five-column grid, or an empty-state view when
 * there are no items. The Builder or the chainable setters store the items, the warning items, a
 * colour and a title. bindView hands copies of the lists to SimpleCarTimeDialogAdapter and sets
 * visibility for the grid, the empty view, the title and its divider. The close icon only
 * dismisses the dialog.
 */
package com.fenvolin.common.dialog

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.fenvolin.common.R
import com.fenvolin.common.adapter.SimpleCarTimeDialogAdapter
import com.fenvolin.common.databinding.DialogSimpleCarTimeBinding

class SimpleCarTimeDialog : BaseDialog<DialogSimpleCarTimeBinding>() {
    /**
     * Returned by getLayout so the base dialog inflates this layout for the binding.
     */
    private val layoutId: Int = R.layout.dialog_simple_car_time
    private var mActions: List<String>? = null
    /**
     * Passed to the adapter next to mActions; this class does not check whether the warning items
     * are a subset of the actions.
     */
    private var mWarningActions: List<String>? = null
    private var mColor: Int? = null
    private var mTitle: String? = null
    private var mAdapter: SimpleCarTimeDialogAdapter? = null
    private var mOnSelectItemListener: OnSelectItemListener? = null

    override fun getFragmentTag(): String = "SimpleSelectDialog"

    override fun getLayout(): Int {
        return layoutId
    }

    fun setActions(actions: List<String>?): SimpleCarTimeDialog {
        mActions = actions
        return this
    }

    fun setWarningActions(warningActions: List<String>?): SimpleCarTimeDialog {
        mWarningActions = warningActions
        return this
    }

    fun setColor(color: Int?): SimpleCarTimeDialog {
        mColor = color
        return this
    }

    fun setTitle(title: String?): SimpleCarTimeDialog {
        mTitle = title
        return this
    }

    fun setOnSelectItemClickListener(onSelectItemListener: OnSelectItemListener?): SimpleCarTimeDialog {
        mOnSelectItemListener = onSelectItemListener
        return this
    }

    override fun bindView(view: View) {
        super.bindView(view)
        // The elvis is applied before the comparison, so null gives 0 > 0 and shows the empty
        // state. A list of 7 fills two grid rows of 5 and 2.
        if (mActions?.size ?: 0 > 0) {
            // The !! assumes the base has set mBinding before calling bindView; a null binding
            // throws here.
            mBinding!!.tvDataEmpty.visibility = View.GONE
            mBinding!!.rvUpItems.visibility = View.VISIBLE
            mBinding!!.rvUpItems.layoutManager = GridLayoutManager(requireContext(), 5)
            // toList() makes new lists, so later changes to the caller's lists do not reach the
            // adapter.
            mAdapter = SimpleCarTimeDialogAdapter(mActions?.toList(), mWarningActions?.toList(), mColor)
            mBinding!!.rvUpItems.adapter = mAdapter
        } else {
            mBinding!!.tvDataEmpty.visibility = View.VISIBLE
            mBinding!!.rvUpItems.visibility = View.GONE
        }
        // TextUtils.isEmpty is true for both null and "", and either one hides the title together
        // with its divider.
        if (!TextUtils.isEmpty(mTitle)) {
            mBinding!!.tvTitle.text = mTitle
            mBinding!!.tvTitle.visibility = View.VISIBLE
            mBinding!!.vDivider.visibility = View.VISIBLE
        } else {
            mBinding!!.tvTitle.visibility = View.GONE
            mBinding!!.vDivider.visibility = View.GONE
        }
        mBinding!!.ivClose.setOnClickListener { dismiss() }
    }

    interface OnSelectItemListener {
        fun onItemSelected(position: Int)
    }

    /**
     * Stores the same five values as the dialog, all defaulting to null.
     */
    class Builder : BaseDialog.BaseBuilder<SimpleCarTimeDialog, Builder>() {
        private var mActions: List<String>? = null
        private var mWarningActions: List<String>? = null
        private var mColor: Int? = null
        private var mTitle: String? = null
        private var mOnSelectItemListener: OnSelectItemListener? = null

        fun setActions(actions: List<String>?): Builder {
            mActions = actions
            return this
        }

        fun setColor(color: Int?): Builder {
            mColor = color
            return this
        }

        fun setTitle(title: String?): Builder {
            mTitle = title
            return this
        }

        fun setWarningActions(warningActions: List<String>?): Builder {
            mWarningActions = warningActions
            return this
        }

        fun setOnSelectItemListener(onSelectItemListener: OnSelectItemListener?): Builder {
            mOnSelectItemListener = onSelectItemListener
            return this
        }

        override fun setDefaultAttrs() {
            setPosition(3)
                    ?.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        }


        /**
         * Copies each stored value into a new dialog through its setters, so every create() call
         * returns a separate instance.
         */
        override fun create(): SimpleCarTimeDialog {
            val dialog = SimpleCarTimeDialog()
            dialog.setActions(mActions)
                    .setTitle(mTitle)
                    .setWarningActions(mWarningActions)
                    .setColor(mColor)
                    .setOnSelectItemClickListener(mOnSelectItemListener)
            return dialog
        }
    }
}
