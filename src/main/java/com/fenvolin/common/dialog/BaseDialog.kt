/*
 * Base for fragment dialogs whose content is inflated from getLayout() and bound by calling the
 * static bind(View) of the subclass's binding type argument. A builder subclass makes the dialog
 * in create(), and build() then copies position, width and both cancel rules onto it. Position,
 * width and cancelOutside go into the saved state and come back in onCreate, so a recreated dialog
 * keeps them. onCreate picks the window style before the dialog exists, and onStart applies width,
 * gravity and outside-touch cancelling to the window.
 */
package com.fenvolin.common.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.fenvolin.common.R
import java.lang.reflect.ParameterizedType

/**
 * Dialog of the app: a layout bound to VB, shown at a position (0 centre, 1 top, 3 bottom) with a
 * width and the cancel rules a builder sets.
 */
abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {
    /**
     * Null until bindView runs inside onCreateView; subclasses read it only after calling
     * super.bindView.
     */
    var mBinding: VB? = null
    var onDismissListener: OnDismissListener? = null
    /**
     * Any value other than 1 or 3 is centre: onCreate gives only 3 the bottom style, and onStart
     * maps 1 to top, 3 to bottom and everything else to centre.
     */
    var position = 0
    var width = WindowManager.LayoutParams.WRAP_CONTENT
    var cancelOutside = true

    abstract fun getLayout(): Int

    open fun getFragmentTag(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            position = it.getInt("base_dialog_position", position)
            width = it.getInt("base_dialog_width", width)
            cancelOutside = it.getBoolean("base_dialog_cancel_outside", cancelOutside)
        }
        // The style must be set before the dialog is built, so position has to be restored above
        // first; e.g. position 3 gets BottomDialog, while 1 still uses CenterDialog and only the
        // gravity in onStart moves it up.
        setStyle(STYLE_NO_TITLE, if (position == 3) R.style.BottomDialog else R.style.CenterDialog)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("base_dialog_position", position)
        outState.putInt("base_dialog_width", width)
        outState.putBoolean("base_dialog_cancel_outside", cancelOutside)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayout(), container, false)
        bindView(view)
        return view
    }

    @Suppress("UNCHECKED_CAST")
    open fun bindView(view: View) {
        // The type argument is read from the direct superclass, so this holds only for a class
        // that extends BaseDialog<SomeBinding> directly with a concrete binding class; otherwise a
        // cast here throws.
        val vbClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // The receiver is null because bind is static on generated bindings; it looks up the child
        // views inside the inflated view.
        mBinding = vbClass.getDeclaredMethod("bind", View::class.java).invoke(null, view) as VB
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so these window settings are reapplied each time; height is always
        // wrap-content and only the width comes from the builder.
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        dialog?.window?.let {
            it.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setGravity(
                when (position) {
                    1 -> Gravity.TOP
                    3 -> Gravity.BOTTOM
                    else -> Gravity.CENTER
                }
            )
        }
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the fragment's own dismiss handling, for every dismiss, whether from a
        // button, back or an outside tap.
        onDismissListener?.onDismiss()
    }

    fun show(manager: FragmentManager) {
        // The tag defaults to the simple class name, so two dialogs of one class share a tag.
        show(manager, getFragmentTag())
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    @Suppress("UNCHECKED_CAST")
    abstract class BaseBuilder<D : BaseDialog<*>, B : BaseBuilder<D, B>> {
        private var mPosition = 0
        private var mWidth = WindowManager.LayoutParams.WRAP_CONTENT
        private var mCancelable = true
        private var mCancelOutside = true

        init {
            // Runs during base construction, before a subclass builder's own property initializers
            // run.
            setDefaultAttrs()
        }

        open fun setDefaultAttrs() {}

        fun setPosition(position: Int): B {
            mPosition = position
            return this as B
        }

        fun setWidth(width: Int): B {
            mWidth = width
            return this as B
        }

        fun setCancelable(cancelable: Boolean): B {
            mCancelable = cancelable
            return this as B
        }

        fun setCancelOutside(cancelOutside: Boolean): B {
            mCancelOutside = cancelOutside
            return this as B
        }

        abstract fun create(): D

        fun build(): D {
            // create() fills the subclass fields, then these four are copied on; isCancelable is
            // DialogFragment's own flag and also covers back, while cancelOutside governs outside
            // taps only.
            return create().also {
                it.position = mPosition
                it.width = mWidth
                it.isCancelable = mCancelable
                it.cancelOutside = mCancelOutside
            }
        }
    }
}
