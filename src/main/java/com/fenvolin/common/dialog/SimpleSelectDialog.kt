/*
 * Shows a list of string choices with a cancel control and reports which row was tapped. Callers
 * set actions, warning actions, color, title and listener with chained setters, either directly or
 * through Builder, whose create() copies its values onto a new dialog. These fields are read only
 * in bindView, so they must be set before the view is bound. Changing them later has no effect on
 * a dialog that is already showing. Tapping a row or cancel dismisses the dialog.
 */
package com.fenvolin.common.dialog

import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvolin.common.R
import com.fenvolin.common.adapter.SimpleSelectDialogAdapter
import com.fenvolin.common.databinding.DialogSimpleSelectBinding

class SimpleSelectDialog : BaseDialog<DialogSimpleSelectBinding>() {
    override fun getLayout(): Int = R.layout.dialog_simple_select
    private var mActions: MutableList<String>? = null
    private var mWarningActions: List<String>? = null
    private var mColor: Int? = null
    private var mAdapter: SimpleSelectDialogAdapter? = null
    private var mOnSelectItemListener: OnSelectItemListener? = null
    override fun getFragmentTag(): String = "SimpleSelectDialog"

    fun setActions(actions: MutableList<String>?): SimpleSelectDialog {
        mActions = actions
        return this
    }

    fun setWarningActions(warningActions: List<String>?): SimpleSelectDialog {
        mWarningActions = warningActions
        return this
    }

    fun setColor(color: Int?): SimpleSelectDialog {
        mColor = color
        return this
    }

    private var mTitle: String? = null

    interface OnSelectItemListener {
        fun onItemSelected(position: Int)
    }

    fun setOnSelectItemClickListener(onSelectItemListener: OnSelectItemListener?): SimpleSelectDialog {
        mOnSelectItemListener = onSelectItemListener
        return this
    }

    fun setTitle(title: String?): SimpleSelectDialog {
        mTitle = title
        return this
    }

    override fun bindView(v: View) {
        super.bindView(v)
        mBinding!!.rvItems.layoutManager = LinearLayoutManager(requireContext())
        // toList() copies both lists, so the adapter keeps its own snapshot and later edits to the
        // caller's lists are not shown; a null list is passed through as null.
        mAdapter = SimpleSelectDialogAdapter(mActions?.toList(), mWarningActions?.toList(), mColor)
        mBinding!!.rvItems.adapter = mAdapter
        // The dialog is dismissed before the listener runs, so the callback sees it already
        // closing. The position is whatever the adapter reports for the tapped row.
        mAdapter!!.setOnItemClickListener{ _, position ->
            dismiss()
            mOnSelectItemListener?.onItemSelected(position)
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the title and
        // its divider together.
        if (!TextUtils.isEmpty(mTitle)) {
            mBinding!!.tvTitle.text = mTitle
            mBinding!!.tvTitle.visibility = View.VISIBLE
            mBinding!!.vDivider.visibility = View.VISIBLE
        } else {
            mBinding!!.tvTitle.visibility = View.GONE
            mBinding!!.vDivider.visibility = View.GONE
        }
        mBinding!!.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Holds the same settings as the dialog. Nothing is applied until create() passes them on.
     */
    class Builder : BaseBuilder<SimpleSelectDialog, Builder>() {
        private var mActions: MutableList<String>? = null
        private var mWarningActions: List<String>? = null
        private var mColor: Int? = null
        private var mTitle: String? = null
        private var mOnSelectItemListener: OnSelectItemListener? = null

        fun setActions(actions: MutableList<String>?): Builder {
            mActions = actions
            return this
        }


        fun setWarningActions(warningActions: List<String>?): Builder {
            mWarningActions = warningActions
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

        fun setOnSelectItemListener(onSelectItemListener: OnSelectItemListener?): Builder {
            mOnSelectItemListener = onSelectItemListener
            return this
        }

        public override fun setDefaultAttrs() {
            // The result of setPosition is null-checked, so the full-width setting is applied only
            // when setPosition returns a builder.
            setPosition(3)?.setWidth(WindowManager.LayoutParams.MATCH_PARENT)
        }

        /**
         * Each call builds a fresh dialog. The lists are handed over by reference, and the dialog
         * copies them only when it binds its view.
         */
        override fun create(): SimpleSelectDialog {
            return SimpleSelectDialog()
                .setActions(mActions)
                .setTitle(mTitle)
                .setWarningActions(mWarningActions)
                .setColor(mColor)
                .setOnSelectItemClickListener(mOnSelectItemListener)
        }

    }
}
