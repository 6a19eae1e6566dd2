/*
 * Provides static binding adapters for plain views: visibility from a flag, a click listener, and
 * the leading drawable and colour of a next-bus text, chosen by the bus status.
 */
package com.fenvolin.common.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvolin.common.R

/**
 * The app's binding adapters for plain views, called by the binding classes.
 */
object ViewBindingAdapter {

    /** Shows the view when visible is true, else removes it from the layout. */
    @JvmStatic
    fun isVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener?) {
        // Passing null removes the current listener.
        view.setOnClickListener(listener)
    }

    /**
     * A line's next-bus text: [drawable] before it, and its colour from the bus status (0 no bus
     * on the way: grey; 1 on the way: the theme colour; 2 arriving or at the station: red).
     */
    @JvmStatic
    fun setSrc(view: TextView, drawable: Drawable?, busStatus: Int) {
        // Only the left slot is set; the top, right and bottom slots are cleared to null.
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        // Any status other than 0 or 1, such as 2 or -1, falls through to the red colour.
        view.setTextColor(when (busStatus) {
            0 -> ContextCompat.getColor(view.context, R.color.text_normal_gray)
            1 -> ContextCompat.getColor(view.context, R.color.theme)
            else -> ContextCompat.getColor(view.context, R.color.app_red)
        })
    }
}
