/*
 * Builds a vertical bar by inflating title_bar into itself and looking up the back button, title
 * and options container once. setMode, showBack and addOption return the bar so calls can be
 * chained. createTitleBar applies a mode and a title in one step.
 */
package com.fenvolin.common.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvolin.common.R
import com.gyf.immersionbar.ImmersionBar

/**
 * Top bar of a screen: status bar space, back button, title and option views on the right.
 * Mode 1 draws it on the theme colour with white content, other modes on white with dark content.
 */
class TitleBar(context: Context) : LinearLayout(context) {
    val mIvBack: ImageView
    private val tvTitle: TextView
    private val llOptions: LinearLayout
    private val options = ArrayList<View>()

    /** Called with the tapped option view and its index. */
    var onOptionItemClickListener: ((View, Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true)
        mIvBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        llOptions = findViewById(R.id.ll_options)
        if (context is Activity) {
            // Only with an Activity context is the placeholder sized to the status bar height and
            // the back button wired to onBackPressed; with any other context, both keep the
            // layout's values.
            findViewById<View>(R.id.v_status_bar_palcehoder).layoutParams.height =
                ImmersionBar.getStatusBarHeight(context)
            mIvBack.setOnClickListener { context.onBackPressed() }
        }
    }

    fun setMode(mode: Int): TitleBar {
        // Every mode other than 1 gives the white style, so modes 0 and 2 look the same.
        val light = mode == 1
        setBackgroundColor(if (light) ContextCompat.getColor(context, R.color.theme) else Color.WHITE)
        tvTitle.setTextColor(if (light) Color.WHITE else ContextCompat.getColor(context, R.color.text_title_black))
        mIvBack.setImageResource(if (light) R.drawable.common_icon_return_white else R.drawable.common_icon_return_black)
        return this
    }

    fun showBack(show: Boolean): TitleBar {
        mIvBack.visibility = if (show) VISIBLE else GONE
        return this
    }

    fun setTitle(title: String?) {
        tvTitle.text = title
    }

    fun addOption(option: View): TitleBar {
        // The index is read before the option is added, so the first option gets 0 and the second
        // gets 1, and each view keeps its index.
        val index = options.size
        options.add(option)
        // The listener is read at tap time, so it can be set before or after options are added.
        option.setOnClickListener { onOptionItemClickListener?.invoke(it, index) }
        llOptions.addView(option)
        return this
    }

    companion object {
        fun createTitleBar(context: Context, mode: Int, title: String?): TitleBar {
            return TitleBar(context).apply {
                setMode(mode)
                setTitle(title)
            }
        }
    }
}
