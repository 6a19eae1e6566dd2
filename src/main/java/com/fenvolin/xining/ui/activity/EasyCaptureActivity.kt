/*
 * QR-scanning screen. The camera preview is bound to a DefaultCameraScan that beeps and vibrates
 * on a hit, and each non-empty decoded text is passed to SchemeManager for routing.
 */
package com.fenvolin.xining.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.camera.view.PreviewView
import com.google.zxing.Result
import com.fenvolin.common.base.BaseActivity
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.xining.R
import com.king.zxing.CameraScan
import com.king.zxing.DefaultCameraScan

class EasyCaptureActivity : BaseActivity(), CameraScan.OnScanResultCallback {
    private var cameraScan: CameraScan? = null
    private val layoutRes: Int = R.layout.activity_easy_capture

    override fun getTitleBarType(): Int {
        return 0
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The placeholder view is sized to the status bar height so the content starts below the
        // status bar.
        val statusBar = findViewById<View>(R.id.v_status_bar_palcehoder)
        val layoutParams = statusBar.layoutParams
        layoutParams.height = getStatusBarHeight()
        statusBar.layoutParams = layoutParams
        val previewView = findViewById<PreviewView>(R.id.previewView)
        cameraScan = DefaultCameraScan(this, previewView)
        val defaultCameraScan = cameraScan as DefaultCameraScan
        defaultCameraScan.setOnScanResultCallback(this)
        defaultCameraScan.setPlayBeep(true)
        defaultCameraScan.setVibrate(true)
        defaultCameraScan.startCamera()
    }

    fun onClick(v: View) {
        // The back arrow behaves like the system back key.
        if (v.id == R.id.ivLeft) {
            onBackPressed()
        }
    }

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    /**
     * Empty results are ignored; any other text, such as a link held in the code, goes to the same
     * jump routing used by the other screens.
     */
    override fun onScanResultCallback(result: Result): Boolean {
        if (!TextUtils.isEmpty(result.text)) {
            SchemeManager.startCommonJump(result.text)
        }
        return false
    }

    override fun onScanResultFailure() {}
}
