/*
 * Supplies the loading screen for a uni mini program. getSplashView builds a white FrameLayout
 * with a centred black loading label and stores it in splashView. onCloseSplash later removes that
 * same stored view from the root, so getSplashView must run first.
 */
package com.fenvolin.uniapp

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView

class MySplashView : IDCUniMPAppSplashView {
    var splashView: FrameLayout? = null

    override fun onCloseSplash(rootView: ViewGroup) {
        rootView.removeView(splashView)
    }

    override fun getSplashView(context: Context, appid: String, param1: String?, param2: String?): View {
        //创建自己的loading提示页面，这里用一个textView来做示例
        splashView = FrameLayout(context)
        splashView!!.setBackgroundColor(Color.WHITE)
        val loadingView = TextView(context)
        loadingView.text = "加载中..."
        loadingView.setTextColor(Color.BLACK)
        loadingView.textSize = 20f
        loadingView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // The label spans the full width and is 100 pixels high, centred in the frame; its text
        // size above is 20 sp.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // splashView内可以随意包含任意个可交互的子view
        splashView!!.addView(loadingView, layoutParams)

        return splashView!!

    }
}
