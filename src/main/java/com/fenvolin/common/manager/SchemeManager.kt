package com.fenvolin.common.manager

import android.net.Uri
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.common.base.BaseApp
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.route.RouteConfig
import com.fenvolin.common.uni.UniApp
import com.fenvolin.common.utils.LoginHelper
import com.fenvolin.common.utils.ToastUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

object SchemeManager {
    private const val JUMP_HTTP = "http://"
    private const val JUMP_HTTPS = "https://"

    /**
     * Only transferNativeUrl reads this prefix; such links are matched on their last path segment
     * rather than by exact route.
     */
    private const val JUMP_NATIVE_SCHEME = "xining://start"

    private const val JUMP_UNIAPP = "xining://uniapp"
    private const val JUMP_FLUTTER = "xining://flutter"

    private const val JUMP_WX_MINI_APP = "xining://wxminiapp"
    private const val APP_ID = "appId"
    /**
     * A value of "1" for this query key requires login before any branch runs.
     */
    private const val AUTH = "auth"
    private const val PAGE = "page"

    @JvmStatic
    fun splitForMap(url: String, params: HashMap<String, Any?>? = null): String {
        if (TextUtils.isEmpty(url)) return ""
        if (!params.isNullOrEmpty()) {
            var paramsBuffer: StringBuffer? = null
            for ((key, value) in params.entries) {
                if (!TextUtils.isEmpty(key)) {
                    if (null == paramsBuffer) {
                        paramsBuffer = StringBuffer()
                        if (!url.contains("?")) {
                            paramsBuffer.append("?")
                        } else {
                            paramsBuffer.append("&")
                        }
                    } else {
                        paramsBuffer.append("&")
                    }
                    paramsBuffer.append(key)
                    paramsBuffer.append("=")
                    paramsBuffer.append(value)
                }
            }
            return url + paramsBuffer?.toString()
        }
        return url
    }


    @JvmStatic
    fun startCommonJump(detailUrl: String?, isNeedLogin: Boolean = false, params: HashMap<String, Any?>? = null) {
        if (isNeedLogin && !UserInfoManager.isLogin()) {
            LoginHelper.startLogin()
            return
        }

        if (detailUrl.isNullOrEmpty()) {
            ToastUtil.showShort("功能建设中，敬请期待")
            return
        }

        val trimmedDetailUrl = detailUrl.trim()
        val uri = Uri.parse(trimmedDetailUrl) ?: return
        // Android's getQueryParameter throws on opaque URIs such as "mailto:x", so this check must
        // stay before the auth lookup below.
        if (uri.isOpaque) {
            return
        }
        if ("1" == uri.getQueryParameter(AUTH) && !UserInfoManager.isLogin()) {
            LoginHelper.startLogin()
            return
        }
        // Prefixes are tested on the trimmed text; anything unmatched, including plain paths like
        // "/webview/webview", goes to native routing.
        if (trimmedDetailUrl.startsWith(JUMP_HTTP) ||
            trimmedDetailUrl.startsWith(JUMP_HTTPS)
        ) {
            startH5Url(detailUrl, params)
        } else if (trimmedDetailUrl.startsWith(JUMP_UNIAPP)) {
            startUniApp(detailUrl, params)
        } else if (trimmedDetailUrl.startsWith(JUMP_FLUTTER)) {
            startFlutter(detailUrl)
        } else if (trimmedDetailUrl.startsWith(JUMP_WX_MINI_APP)) {
            startWxMiniApp(detailUrl, params)
        } else {
            startNativeUrl(detailUrl, params)
        }

    }


    private fun startH5Url(detailUrl: String, params: HashMap<String, Any?>? = null) {
        val uri = Uri.parse(detailUrl)
        var title = ""

        // A non-empty title in params wins over any title in the query; in either path only the
        // url and title are forwarded, so other params entries are dropped.
        if (!params.isNullOrEmpty() && params["web_view_title"] is String && !TextUtils.isEmpty(params["web_view_title"] as String)) {
            title = params["web_view_title"] as String

            startCommonJump("/webview/webview", params = hashMapOf(Pair("web_view_url", uri.toString()), Pair("web_view_title", title)))
            return
        }
        // The first "web_view_title" query value found is used; without one the title stays empty.
        if (null != uri && null != uri.queryParameterNames && uri.queryParameterNames.isNotEmpty()) {
            for (name in uri.queryParameterNames) {
                if ("web_view_title" == name) {
                    title = uri.getQueryParameter(name) ?: ""
                    break
                }
            }
        }
        startCommonJump("/webview/webview", params = hashMapOf(Pair("web_view_url", uri.toString()), Pair("web_view_title", title)))
    }

    /**
     * Query values of the resolved route go into the map first and caller params after, so a
     * caller key overrides a query key of the same name. ARouter gets only the path, with the
     * merged map as one Serializable extra.
     */
    private fun startNativeUrl(detailUrl: String, params: HashMap<String, Any?>? = null) {
        var nativeUrl = transferNativeUrl(detailUrl)

        // A link with no matching route does nothing and shows no message.
        if (TextUtils.isEmpty(nativeUrl)) {
            return
        }

        val uri = Uri.parse(nativeUrl)
        val extraParams = HashMap<String, Any?>()
        if (null != uri && null != uri.queryParameterNames && uri.queryParameterNames.isNotEmpty()) {
            for (name in uri.queryParameterNames) {
                extraParams[name] = uri.getQueryParameter(name)
            }
        }

        if (!params.isNullOrEmpty()) {
            for ((key, value) in params) {
                extraParams[key] = value
            }
        }

        ARouter.getInstance()
            .build(uri.path)
            .withSerializable("route_params_map", extraParams)
            .navigation()
    }

    private fun startUniApp(detailUrl: String, params: HashMap<String, Any?>? = null) {
        val uri = Uri.parse(detailUrl)
        val queryParams = HashMap<String, Any?>()
        var appId = ""
        var originPage = ""
        if (null != uri && null != uri.queryParameterNames && uri.queryParameterNames.isNotEmpty()) {
            for (name in uri.queryParameterNames) {
                when (name) {
                    APP_ID -> {
                        appId = uri.getQueryParameter(name) ?: ""
                    }
                    PAGE -> {
                        originPage = uri.getQueryParameter(name) ?: ""
                    }
                    else -> {
                        queryParams[name] = uri.getQueryParameter(name) ?: ""
                    }
                }
            }
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(originPage)) {
            return
        }
        val page = splitForMap(originPage, queryParams)
        UniApp.openUniMP(appId, splitForMap(page, params))
    }

    private fun startFlutter(detailUrl: String) {


    }

    /**
     * Builds the page path the same way as startUniApp, then launches it through the WeChat SDK.
     */
    private fun startWxMiniApp(detailUrl: String, params: HashMap<String, Any?>? = null) {
        val uri = Uri.parse(detailUrl)
        val queryParams = HashMap<String, Any?>()
        var appId = ""
        var originPage = ""
        if (null != uri && null != uri.queryParameterNames && uri.queryParameterNames.isNotEmpty()) {
            for (name in uri.queryParameterNames) {
                when (name) {
                    APP_ID -> {
                        appId = uri.getQueryParameter(name) ?: ""
                    }
                    PAGE -> {
                        originPage = uri.getQueryParameter(name) ?: ""
                    }
                    else -> {
                        queryParams[name] = uri.getQueryParameter(name) ?: ""
                    }
                }
            }
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(originPage)) {
            return
        }
        val page = splitForMap(originPage, queryParams)
        val url = splitForMap(page, params)
        val wxApi = WXAPIFactory.createWXAPI(BaseApp.appContext, "YOUR_WX_APP_ID")
        // When WeChat is not installed, a toast is shown instead of sending the request.
        if (!wxApi.isWXAppInstalled) {
            ToastUtil.showShort("打开微信小程序失败")
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = appId // 填小程序原始id
        req.path = url //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0 // 可选打开 开发版，体验版和正式版
        wxApi.sendReq(req)
    }


    private fun transferNativeUrl(detailUrl: String): String {
        if (TextUtils.isEmpty(detailUrl)) {
            return ""
        }
        var extraParams = ""
        var nativeUrl = ""
        var originNativeUrl = ""
        var detailUrl = detailUrl
        // Splits at the first "?", keeping the "?" in extraParams so it can be appended to the
        // found route unchanged.
        if (detailUrl.contains("?")) {
            val position = detailUrl.indexOf("?")
            extraParams = detailUrl.substring(position)
            detailUrl = detailUrl.substring(0, position)
        }
        if (!TextUtils.isEmpty(detailUrl)) {
            originNativeUrl = if (detailUrl.startsWith(JUMP_NATIVE_SCHEME)) {
                if (detailUrl.contains("/")) {
                    detailUrl.substring(detailUrl.lastIndexOf("/"))
                } else {
                    ""
                }
            } else {
                detailUrl
            }
        }

        if (TextUtils.isEmpty(originNativeUrl)) {
            return ""
        }
        // Look up the matching route among the string constants declared in RouteConfig
        val routeClass = RouteConfig::class
        if (routeClass.memberProperties.isNullOrEmpty()) {
            return ""
        }
        for (property in routeClass.memberProperties) {
            property.isAccessible = true
            val value = property.call() ?: continue
            // Scheme links match by containment, so "/detail" also matches a longer route such as
            // "/app/detailList" if that property comes first; other links need exact equality. The
            // first match in iteration order wins.
            if (value is String && !TextUtils.isEmpty(value) && (detailUrl.startsWith(JUMP_NATIVE_SCHEME) && "$value".contains(originNativeUrl) || value == originNativeUrl)) {
                nativeUrl = value + extraParams
                break
            }

        }
        return nativeUrl
    }

    /**
     * Builds the params map whose "web_view_title" entry startH5Url reads as the page title.
     */
    fun addWebTitle(webTitle: String): HashMap<String, Any?> {
        return hashMapOf(Pair("web_view_title", webTitle))
    }


    /**
     * A null block does nothing; a block with isNeedLogin of 1 sends a signed-out user to login
     * before the URL is even read.
     */
    fun startPage(block: ConfigBlock?) {
        if (null == block) {
            return
        }
        if (block.isNeedLogin == 1 && !UserInfoManager.isLogin()) {
            //是否登录跳转到登录页面
            LoginHelper.startLogin()
            return
        }
        var detailUrl = block.detailUrl ?: ""
        if (detailUrl.isNotEmpty()) {
            // Rewrites every occurrence of the http portal address to its https form before
            // dispatching.
            detailUrl = detailUrl.replace("http://portal.example", "https://secure-portal.example")
        }
        // An empty or missing URL shows the same toast startCommonJump uses for empty input.
        if (detailUrl.isEmpty()) {
            ToastUtil.showShort("功能建设中，敬请期待")
        } else {
            startCommonJump(detailUrl)
        }
    }
}
