/*
 * A singleton with a private constructor. setup changes only the WebView passed in, and each call
 * writes the same values again.
 */
package lib.web.core

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The settings every app web page shares: scripts and DOM storage on, pages fitted to the width.
 */
class WebViewInitializer private constructor() {

    fun setup(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_DEFAULT
            // Compatibility mode lets a secure page load some insecure content, as the platform
            // decides.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    companion object {
        private val instance = WebViewInitializer()

        @JvmStatic
        fun getInstance(): WebViewInitializer = instance
    }
}
