/*
 * show puts the configured view into the activity's content FrameLayout. It then wires touch
 * handling and fires both creation callbacks with true and the view. Dragging moves the view by
 * translation and leaves its margins as set; a RESULT_HORIZONTAL view snaps to a side edge on
 * release. showPattern is never read, and a context that is not an Activity returns with nothing
 * added and no callback.
 */
package floatwindow.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import floatwindow.data.FloatConfig
import floatwindow.pattern.SidePattern
import kotlin.math.abs

/**
 * Puts the floating view into the activity's content frame and moves it by touch.
 */
object FloatManager {

    fun show(context: Context, config: FloatConfig) {
        val activity = context as? Activity ?: return
        val parent = activity.findViewById<FrameLayout>(android.R.id.content)
        // layoutView wins over layoutId, so one of the two must be set. Inflating without
        // attaching keeps the layout's own size params.
        val view = config.layoutView ?: LayoutInflater.from(activity).inflate(config.layoutId!!, parent, false)
        val size = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val params = FrameLayout.LayoutParams(size.width, size.height, config.gravity)
        // Offsets push away from the gravity edge, so negative values move an END|BOTTOM view
        // inwards.
        params.leftMargin = config.offsetPair.first
        // For example, offsetPair (-40, -60) with END|BOTTOM gives rightMargin 40 and bottomMargin
        // 60.
        params.rightMargin = -config.offsetPair.first
        params.topMargin = config.offsetPair.second
        params.bottomMargin = -config.offsetPair.second
        parent.addView(view, params)
        // Runs after addView, so the caller receives a view already in the hierarchy.
        config.invokeView?.invoke(view)
        setTouch(view, config)
        config.callbacks?.onResult(true, null, view)
        config.floatCallbacks?.builder?.createdCallback?.invoke(true, null, view)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouch(view: View, config: FloatConfig) {
        var lastX = 0f
        var lastY = 0f
        var dragging = false
        // Eight dp in pixels, 24 on a density-3 screen; smaller moves do not start a drag.
        val slop = 8 * view.resources.displayMetrics.density
        view.setOnTouchListener { v, event ->
            config.floatCallbacks?.builder?.touchEventCallback?.invoke(v, event)
            // Returning false passes the event on to the view's own touch and click handling.
            if (!config.dragEnable) return@setOnTouchListener false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX
                    lastY = event.rawY
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - lastX
                    val dy = event.rawY - lastY
                    // Once past the slop, dragging stays on until the next down, so slow moves
                    // still follow the finger. The first step jumps the full distance, say 30 px.
                    if (dragging || abs(dx) > slop || abs(dy) > slop) {
                        dragging = true
                        v.translationX += dx
                        v.translationY += dy
                        lastX = event.rawX
                        lastY = event.rawY
                        config.floatCallbacks?.builder?.dragCallback?.invoke(v, event)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging && config.sidePattern == SidePattern.RESULT_HORIZONTAL) snapToSide(v)
                }
            }
            // Consuming every event while drag is enabled keeps the view's own click handling from
            // running.
            true
        }
    }

    private fun snapToSide(view: View) {
        val parent = view.parent as View
        val left = view.left + view.translationX
        // Compares centers. Left 100 and width 200 in a 1080-wide parent give a center of 200,
        // under 540, so translationX becomes -100 and the left edge sits at 0.
        val toLeft = left + view.width / 2f < parent.width / 2f
        view.translationX = if (toLeft) -view.left.toFloat() else (parent.width - view.right).toFloat()
    }
}
