/*
 * Hosts a web page in an activity. The target URL and a fallback title come from the launch
 * intent, and the page loads in a BaseWebView whose callbacks return here. The title bar shows
 * whichever title fits the 12-character limit, and custom start links are redirected to the tab
 * screen. Downloads from the page go to the system DownloadManager, after a storage permission
 * prompt on API 23 and up. A one-shot broadcast receiver then opens the finished file as an APK
 * install, and back presses walk the web history before leaving.
 */
package com.fenvolin.webview

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.common.base.BaseActivity
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.utils.permission.Consumer
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy
import lib.web.core.WebViewCallBack

@Route(path = "/webview/webview")
class WebViewActivity : BaseActivity(), WebViewCallBack {
    private lateinit var mWebView: BaseWebView
    /**
     * Title from the intent, kept empty unless it is 12 characters or less; it is the fallback
     * when the page title can't be shown.
     */
    private var title: String = ""
    private var url: String? = null
    private val layoutRes: Int = R.layout.activity_webview

    override fun onPageStarted() {
    }

    override fun onProgress(progress: Int) {
    }

    override fun onPageTitleChanged(view: WebView?) {
        val title = view?.title
        if (!title.isNullOrEmpty() && !title.contains("http") && title.length <= 12) {
            titleBar?.setTitle(title)
        } else {
            if (!TextUtils.isEmpty(this.title) && this.title.length <= 12) {
                titleBar?.setTitle(this.title)
            } else {
                titleBar?.setTitle("")
            }

        }
    }

    override fun onError() {
    }

    /**
     * Only acts while the stored title is empty, so the first usable title wins. A received title
     * over 12 characters stores "", which leaves later calls free to try again.
     */
    override fun onTitleReceived(title: String) {
        if (this.title.isEmpty()) {
            this.title = if (TextUtils.isEmpty(title) || title.length > 12) {
                ""
            } else {
                title
            }
            titleBar?.visibility = View.VISIBLE
            titleBar?.setTitle(this.title)
        }
    }

    override fun handleSchemeUrl(url: String?): Boolean {
        if (url != null && url.startsWith("xining://start")) {
            val uri = Uri.parse(url).toString()
            SchemeManager.startCommonJump("/app/tab", params = hashMapOf("navTabUrl" to uri))
            finish()
            return true
        }
        return false
    }

    override fun getDataFromIntent(intent: Intent?) {
        title = getStringExtra("web_view_title","")
        url = getStringExtra("web_view_url","")
        getStringExtra("web_view_html","")
    }

    override fun getDefaultTitle(): String {
        return title
    }


    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun getTitleBarType(): Int {
        return 2
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mWebView = findViewById(R.id.webView)
        // Applies the same 12-character rule as the title callbacks before the page has loaded.
        title = if (!TextUtils.isEmpty(title) && title.length <= 12) title else ""
        titleBar?.setTitle(title)
        mWebView.webViewClient = WebViewClient()
        mWebView.setCallback(this)
        mWebView.loadUrl(url!!)
        // Only the URL of the download request is used; the user agent, content disposition, MIME
        // type and length are ignored.
        mWebView.setDownloadListener { downloadUrl, _, _, _, _ -> // Handle download request
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionStrategy.with(this)
                        .requestulti(getString(com.fenvolin.common.R.string.privacy_storage_file_download),
                                object : Consumer() {
                                    override fun accept(
                                            permits: MutableList<String>?,
                                            neverShowAgain: Boolean
                                    ) {
                                        super.accept(permits, neverShowAgain)
                                        // The download starts only once the permission consumer is
                                        // accepted.
                                        downloadFile(downloadUrl)
                                    }
                                }, 2)


            } else {
                downloadFile(downloadUrl)
            }
        }
    }

    /**
     * Id of the last enqueued download; the completion receiver compares broadcast ids against it.
     */
    private var downloadId: Long? = null

    /**
     * Every download is labelled and typed as an APK install, whatever the URL points to.
     */
    fun downloadFile(downloadUrl: String) {
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
                .setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
                .setTitle("新版本App")
                .setDescription("正在下载应用程序")
                .setMimeType("application/vnd.android.package-archive")

        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadId = downloadManager.enqueue(request)

        // Register a broadcast receiver to handle the downloaded file
        registerReceiver(object : BroadcastReceiver() {
            // DOWNLOAD_COMPLETE is broadcast for any download, so the id check keeps other
            // downloads from opening anything; a missing extra gives -1.
            override fun onReceive(context: Context?, intent: Intent?) {
                val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                if (id == getDownloadId()) {
                    // The download is complete
                    openDownloadedFile(context)
                    // The receiver removes itself after the first match, so each download
                    // registers and releases its own receiver.
                    context?.unregisterReceiver(this)
                }
            }
        }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    fun getDownloadId(): Long? {
        return downloadId
    }

    /**
     * Returns true when the back press was spent on web history, so the activity stays open.
     */
    override fun onInterceptBackPressed(): Boolean {
        return if (mWebView.canGoBack()) {
            mWebView.goBack()
            true
        } else {
            super.onInterceptBackPressed()
        }
    }

    fun openDownloadedFile(context: Context?) {
        val downloadManager =
                context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // getUriForDownloadedFile gives null when the download did not succeed, and then nothing
        // is opened.
        val uri = downloadId?.let { downloadManager.getUriForDownloadedFile(it) } ?: return
        // NEW_TASK is required because the context may be the receiver's rather than an activity;
        // the read grant lets the installer open the content URI.
        val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    override fun getTitleBarMode(): Int {
        return 2
    }
}
