/*
 * Extension helpers that set up views in place: click listeners, rounded clipping, backgrounds
 * built from GradientDrawable or StateListDrawable, and size or margin setters on the current
 * layout params. The sizing and margin helpers change the existing layoutParams and assign them
 * back, then return the view so calls chain, e.g. view.width(100).margin(topMargin = 8). Those
 * helpers need layout params to exist already, so they belong after the view has params from a
 * parent or inflation.
 */
package com.fenvolin.common.extension

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

/**
 * Runs the lambda with the clicked view as receiver; it replaces any listener set earlier,
 * including one from clickWithTrigger.
 */
fun View.click(action: View.() -> Unit) {
    setOnClickListener {
        action.invoke(it)
    }
}


/**
 * Clips drawing to a rounded rectangle over the view's full bounds; the provider reads width and
 * height when the outline is asked for, so the shape follows later size changes.
 */
fun View.coverOutline(radius: Int) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.run {
                setRoundRect(0, 0, view!!.width, view.height, radius.px.toFloat())
            }
        }
    }
    clipToOutline = true
}

fun ViewGroup.getItemView(layoutResId: Int): View {
    // The group is passed as parent so the root's layout_* attributes are resolved, but
    // attachToRoot is false, so the caller must add the returned view itself.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}

fun View.height(height: Int): View {
    // Assigning layoutParams back, not only mutating them, makes the view request a new layout so
    // the size takes effect.
    layoutParams = layoutParams.apply { this.height = height }
    return this
}

/**
 * Clamps h into the range min to max before applying it, e.g. h=50, min=80, max=200 gives 80, and
 * h=300 gives 200.
 */
fun View.limitHeight(h: Int, min: Int, max: Int): View {
    layoutParams = layoutParams.apply {
        if (h < min) {
            height = min
        } else if (h > max) {
            height = max
        } else {
            height = h
        }
    }
    return this
}

fun View.limitWidth(w: Int, min: Int, max: Int): View {
    layoutParams = layoutParams.apply {
        if (w < min) {
            width = min
        } else if (w > max) {
            width = max
        } else {
            width = w
        }
    }
    return this
}

fun View.margin(
    leftMargin: Int = 0,
    topMargin: Int = 0,
    rightMargin: Int = 0,
    bottomMargin: Int = 0
): View {
    // The cast requires margin-capable params; params of any other type throw ClassCastException
    // here.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    // All four margins are overwritten, so an omitted side is reset to 0 rather than keeping its
    // old value.
    params.apply {
        this.leftMargin = leftMargin
        this.topMargin = topMargin
        this.rightMargin = rightMargin
        this.bottomMargin = bottomMargin
    }
    params.let {
        layoutParams = it
    }

    return this
}

fun View.radiusBg(color: Int, radius: Int) {
    val drawable = GradientDrawable()
    drawable.setColor(color)
    drawable.cornerRadius = radius.px.toFloat()
    background = drawable
}

/**
 * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException
 * on text it cannot parse.
 */
fun View.radiusBg(color: String, radius: Int) {
    val drawable = GradientDrawable()
    drawable.setColor(Color.parseColor(color))
    drawable.cornerRadius = radius.px.toFloat()
    background = drawable
}


/**
 * 描边
 */
fun View.radiusBgWithBorder(radius: Int, bgColor: Int, borderColor: Int, borderWidth: Int? = null) {
    val drawable = GradientDrawable()
    drawable.setColor(bgColor)
    // Without borderWidth the stroke is 1.px; a given borderWidth is used as is, while radius goes
    // through px.
    drawable.setStroke(borderWidth ?: 1.px, borderColor)
    drawable.cornerRadius = radius.px.toFloat()
    background = drawable
}


/**
 * Sets only the height, to width divided by f, with width defaulting to the screen width; e.g.
 * width 1080 and f 1.5 give height 720.
 */
fun View.ratio(width: Int = resources.displayMetrics.widthPixels, f: Float): View {
    height((width / f).toInt())
    return this
}

fun View.ringBg(
    bgColor: Int,
    strokeColor: Int,
    outerRadius: Int,
    innerRadius: Int
) {
    val gradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(bgColor)
        // innerRadius is used as the stroke width and outerRadius as both intrinsic dimensions of
        // the oval.
        setStroke(innerRadius, strokeColor)
        setSize(outerRadius, outerRadius)
    }
    background = gradientDrawable
}

fun View.ringBg(
    bgColor: String,
    strokeColor: String,
    outerRadius: Int,
    innerRadius: Int
) {
    val gradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.parseColor(bgColor))
        setStroke(innerRadius, Color.parseColor(strokeColor))
        setSize(outerRadius, outerRadius)
    }
    background = gradientDrawable
}

@SuppressLint("UseCompatLoadingForDrawables")
fun View.statusDrawable(normalDrawable: Int, selectedDrawable: Int) {
    val stateDrawable = StateListDrawable()
    val normalBg = resources.getDrawable(normalDrawable, null)
    val selectedBg = resources.getDrawable(selectedDrawable, null)
    // The pressed entry must come before the empty state set, because StateListDrawable uses the
    // first entry that matches and an empty set matches every state.
    stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), selectedBg)
    stateDrawable.addState(intArrayOf(), normalBg)
    background = stateDrawable

}

fun View.width(width: Int): View {
    layoutParams = layoutParams.apply { this.width = width }
    return this
}

fun View.widthAndHeight(width: Int, height: Int): View {
    layoutParams = layoutParams.apply {
        this.width = width
        this.height = height
    }
    return this
}

/**
 * Click that fires at most once per [delay] ms, so a quick second tap does nothing.
 */
fun <T : View> T.clickWithTrigger(delay: Long = 600, block: (T) -> Unit) {
    // lastClick is captured by this listener, so each call gets its own timer, and starting at 0
    // lets the first tap through.
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        // A tap inside the window is dropped and does not move the timer, e.g. taps at t, t+400
        // and t+700 with delay 600 fire at t and t+700.
        if (now - lastClick >= delay) {
            lastClick = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}
