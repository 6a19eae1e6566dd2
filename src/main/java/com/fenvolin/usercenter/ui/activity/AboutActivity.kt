/*
 * Shows an about screen with a fixed version label and rows that each open a web page through
 * SchemeManager.startCommonJump. The agreement and notice rows also pass a page title built by
 * addWebTitle. The base class supplies the layout, the screen title and the title-bar mode.
 */
package com.fenvolin.usercenter.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.common.base.BaseActivity
import com.fenvolin.common.constants.AppConfig
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.usercenter.R

/**
 * desc   :关于我们
 */

@Route(path = "/user_center/AboutActivity")
class AboutActivity : BaseActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_about
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The version is a literal both here and in the version-page link below, so the two must
        // change together.
        findViewById<TextView>(R.id.tv_version).text = "3.1.7"
    }

    fun onClick(view: View) {
        // The view id picks the page to open. Ids not listed match no branch and do nothing.
        when (view.id) {
            R.id.ll_version_link ->
                SchemeManager.startCommonJump("https://bus.example/3296B34AC79F5010/version.html?version=3.1.7")
            R.id.ll_contact_link -> SchemeManager.startCommonJump("https://bus.example/3296B34AC79F5010/contact.html")
            // The agreement URLs come from AppConfig, and addWebTitle passes the title shown for
            // each page.
            R.id.ll_user_link -> SchemeManager.startCommonJump(AppConfig.USER_PROTOCOL,params = SchemeManager.addWebTitle("用户使用协议"))
            R.id.ll_privacy_link -> SchemeManager.startCommonJump(AppConfig.PRIVACY_PROTOCOL,params = SchemeManager.addWebTitle("隐私政策协议"))
            R.id.ll_notice_link -> SchemeManager.startCommonJump(AppConfig.NOTICE_PROTOCOL,params = SchemeManager.addWebTitle("公告"))

        }
    }

    override fun getDefaultTitle(): String {
        return "关于我们"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }
}
