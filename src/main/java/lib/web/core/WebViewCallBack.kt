/*
 * Both WebView clients call into this. handleSchemeUrl receives null when the request or its URL
 * is missing.
 */
package lib.web.core

import android.webkit.WebView

/**
 * What a page hosting a BaseWebView hears from its clients: the page's start, progress, title and
 * errors, and every link the page opens (true keeps the WebView from loading it).
 */
interface WebViewCallBack {
    fun onPageStarted()
    fun onProgress(progress: Int)
    fun onPageTitleChanged(view: WebView?)
    fun onError()
    fun onTitleReceived(title: String)
    fun handleSchemeUrl(url: String?): Boolean
}
