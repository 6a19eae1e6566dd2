/*
 * Navigates to the login screen through ARouter, using the login route held in RouteConfig.
 */
package com.fenvolin.common.utils

import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.common.route.RouteConfig

object LoginHelper {
    /** Opens the login screen. */
    fun startLogin() {
        ARouter.getInstance().build(RouteConfig.LoginActivity).navigation()
    }
}
