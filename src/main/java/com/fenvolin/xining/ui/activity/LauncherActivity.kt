/*
 * Works as a pass-through start screen: initData asks HomeViewModel to load the launch ad, routes
 * to the ad info screen and finishes, so this screen does not stay open.
 */
package com.fenvolin.xining.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.route.RouteConfig
import com.fenvolin.xining.R
import com.fenvolin.xining.databinding.ActivityLauncherBinding
import com.fenvolin.xining.viewmodel.HomeViewModel

/**
 * Start screen: fetches the launch ad for the next start, then goes on to the launch ad screen.
 */
@Route(path = "/app/LauncherActivity")
class LauncherActivity : BaseBindingActivity<ActivityLauncherBinding, HomeViewModel>() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_launcher
    }

    override fun getTitleBarType(): Int {
        return 0
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        // A null view model skips the ad load, but the navigation below still happens.
        mViewModel?.loadOpenAd()
        ARouter.getInstance().build(RouteConfig.AdInfoActivity).navigation(this)
        // Finishing after navigating keeps Back on the ad screen from returning here.
        finish()
    }
}
