package com.fenvolin.common.databinding

import android.view.View

/**
 * The app's binding adapters for plain views, called by the binding classes.
 */
object ViewBindingAdapter {

    /** Shows the view when visible is true, else removes it from the layout. */
    @JvmStatic
    fun isVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(listener)
    }
}
