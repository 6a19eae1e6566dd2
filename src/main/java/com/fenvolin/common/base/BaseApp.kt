/*
 * Application subclass that prepares process-wide state once in onCreate, in this order: the
 * static baseApp and appContext, the file downloader, SharePrefUtil, the bus database and the
 * route tables.
 */
package com.fenvolin.common.base

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$app`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$code`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$user_center`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$bus_live`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$bus_line_plan`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$nfc`
import com.fenvolin.common.route.RouteConfig
import com.fenvolin.webview.WebViewActivity
import com.liulishuo.filedownloader.FileDownloader

open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before the setups below, so anything they reach can already read baseApp and
        // appContext.
        baseApp = this
        appContext = this
        // FileDownloader needs this setup with a Context before any download is started.
        FileDownloader.setup(this)
        com.fenvolin.common.util.SharePrefUtil(this) // the older layer's preferences, read by its static calls
        com.fenvolin.common.database.DatabaseHelper.initDatabase(this, "bus.db3", com.fenvolin.xining.R.raw.bus) // the older layer's SQLite file
        initRouter()
    }

    /**
     * No route root is generated for the group tables and a JVM has no dex to scan, so the tables
     * are registered here. ARouter's own group goes first: its interceptor service is looked up
     * while ARouter initialises.
     */
    private fun initRouter() {
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        ARouter.init(this)
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$app`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$user_center`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$bus_line_plan`())
        // The web page's group "webview" has no table: its one route is put in here.
        ARouter.getInstance().addRouteGroup { it[RouteConfig.WebViewActivity] = RouteMeta.build(RouteType.ACTIVITY, WebViewActivity::class.java, RouteConfig.WebViewActivity, "webview", null, -1, Int.MIN_VALUE) }
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$bus_live`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$code`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$nfc`())
    }

    companion object {
        var baseApp: BaseApp? = null
        /**
         * lateinit, so any read before onCreate throws UninitializedPropertyAccessException;
         * baseApp instead stays null until then.
         */
        lateinit var appContext: Context

        fun exitApp() {
            // killProcess ends the process at once, so no finish or onDestroy runs for screens
            // still open. AppManager.AppExit finishes them, as a separate call.
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }
}
