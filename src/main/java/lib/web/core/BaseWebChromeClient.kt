/*
 * Passes loading progress (0 to 100) and page titles to WebViewCallBack after the default
 * handling. A null title is passed on as an empty string.
 */
package lib.web.core

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Hands the page's loading progress and title to the callback.
 */
class BaseWebChromeClient(private val callBack: WebViewCallBack) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        callBack.onProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        callBack.onTitleReceived(title ?: "")
    }
}
