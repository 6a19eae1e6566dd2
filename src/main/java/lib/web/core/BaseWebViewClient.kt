/*
 * Routes WebViewClient events to WebViewCallBack. Both link hooks, the old API and the new, go
 * through handleSchemeUrl. Page start, page finish and main-frame errors become callback calls.
 */
package lib.web.core

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands page events to the callback; a link the callback handles is not loaded.
 */
class BaseWebViewClient(private val callBack: WebViewCallBack) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return callBack.handleSchemeUrl(request?.url?.toString())
    }

    @Deprecated("Before API 24")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return callBack.handleSchemeUrl(url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        callBack.onPageStarted()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Page finish is reported as onPageTitleChanged, handing over the view.
        callBack.onPageTitleChanged(view)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // A null request counts as the main frame; errors in images and other subresources are
        // ignored.
        if (request?.isForMainFrame != false) callBack.onError()
    }
}
