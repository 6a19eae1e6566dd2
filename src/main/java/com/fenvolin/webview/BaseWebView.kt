/*
 * WebView subclass that runs the shared WebViewInitializer setup on every instance as it is built,
 * then lets one WebViewCallBack receive both page and chrome events through setCallback, which
 * installs fresh clients.
 */
package com.fenvolin.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import lib.web.core.BaseWebChromeClient
import lib.web.core.BaseWebViewClient
import lib.web.core.WebViewCallBack
import lib.web.core.WebViewInitializer

class BaseWebView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?
) : WebView(context, attrs) {
    init {
        WebViewInitializer.getInstance().setup(this)
    }

    fun setCallback(webViewCallBack: WebViewCallBack) {
        webViewClient = BaseWebViewClient(webViewCallBack)
        webChromeClient = BaseWebChromeClient(webViewCallBack)
    }
}
