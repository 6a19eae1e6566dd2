/*
 * Adds a shared set of app, device and login parameters to outgoing requests as an OkHttp
 * interceptor. The map is seeded once at construction, and its login entries are refreshed from
 * UserInfoManager on every request. intercept copies the map under a lock and merges the copy into
 * the query string for GET, into the fields of a form body, or into the object of any other body
 * parsed as JSON. Multipart bodies and non-GET requests without a body go through unchanged.
 */
package com.fenvolin.common.network

import com.fenvolin.common.base.BaseApp
import com.fenvolin.common.extension.json2map
import com.fenvolin.common.extension.toJson
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.utils.CacheDataUtil

import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf

import com.squareup.moshi.Types

import java.io.IOException

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import okio.Buffer

/**
 *给请求添加公共参数
 */
class ParameterInterceptor : Interceptor {

    //** 请求的公共参数map
    private var commonParamsMap: ArrayMap<String, String>
    /**
     * While logged in, the three login entries are rewritten from the current login info unless a
     * "token" key is present, with "" for any missing value. After logout they are dropped once
     * "loginToken" is found.
     */
    private fun updateLoginParams() {
        if (UserInfoManager.isLogin() && !commonParamsMap.containsKey("token")) {
            val loginInfo = UserInfoManager.getLoginInfo()
            synchronized(Unit) {
                commonParamsMap.putAll(
                    mapOf(
                        "loginAccountId" to (loginInfo?.loginAccount?.loginAccountId ?: ""),
                        "loginToken" to (loginInfo?.loginToken ?: ""),
                        "loginName" to (loginInfo?.loginAccount?.loginName ?: "")
                    )
                )
            }
        } else if (!UserInfoManager.isLogin() && commonParamsMap.containsKey("loginToken")) {
            commonParamsMap.removeAll(listOf("loginAccountId", "loginToken", "loginName"))
        }
    }

    init {
        val packageName = BaseApp.appContext.packageName
        val packageInfo =
            BaseApp.appContext.packageManager.getPackageInfo(packageName, 0)
        commonParamsMap = arrayMapOf(
            "jalrodexAppId" to "YOUR_APP_ID",
            "appKey" to "YOUR_APP_ID",
            "versionName" to packageInfo.versionName,
            "versionCode" to packageInfo.versionCode.toString(),
            "phoneVersion" to CacheDataUtil.phoneVersion,
            "phoneModel" to CacheDataUtil.phoneModel,
            "phoneManufacturer" to CacheDataUtil.phoneManufacturer,
            "deviceType" to "1"
        )
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Requests run on several threads: each works on its own copy of the shared parameters.
        val commonParamsMap = synchronized(this) { updateLoginParams(); ArrayMap<String, String>(this.commonParamsMap) }
        val request = chain.request()
        val builder = request.newBuilder()

        // addQueryParameter appends, so a key the URL already carries is sent twice: ?deviceType=2
        // becomes ?deviceType=2&deviceType=1.
        if (request.method == "GET") {
            // aliyuncs.com 的请求不添加公共参数
            if (request.url.host.contains("aliyuncs.com")) {
                // Only GET requests are exempted by host; form and JSON requests to such hosts
                // still get the parameters.
                return chain.proceed(builder.build())
            }
            val urlBuilder = request.url.newBuilder()
            // add common parameters
            for ((key, value) in commonParamsMap) {
                urlBuilder.addQueryParameter(key, value)
            }
            builder.url(urlBuilder.build())
        } else {
            // form
            if (request.body is FormBody) {
                val bodyBuilder = FormBody.Builder()
                val formBody = request.body as FormBody

                // add parameters
                for (i in 0 until formBody.size) {
                    // Original fields are copied in their encoded form so they are not encoded
                    // twice; the common ones go through add(), which encodes them.
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i))
                }

                // add common parameters
                for ((key, value) in commonParamsMap) {
                    bodyBuilder.add(key, value)
                }
                builder.method(request.method, bodyBuilder.build())

                //multipart
            } else if (request.body is MultipartBody) {

                //multipart 不添加公共参数
                //other json
            } else if (request.body != null) {
                //all string
                val buffer = Buffer()
                request.body!!.writeTo(buffer)
                var orgParam =
                    buffer.readUtf8().let {
                        // An empty body, or a null result from json2map, falls back to an empty
                        // map below.
                        if (it.isNotEmpty()) it.json2map()?.toMutableMap() else null
                    }
                if (orgParam == null) {
                    orgParam = mutableMapOf()
                }
                //add common parameters
                commonParamsMap.forEach {
                    // Keys the caller already sent win, so a body of {"deviceType":"2"} keeps 2.
                    if (!orgParam.containsKey(it.key)) {
                        orgParam[it.key] = it.value
                    }
                }

                //body
                val requestBody: RequestBody =
                    orgParam.toJson(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
                        .toRequestBody("application/json".toMediaTypeOrNull())
                // The merged map is serialized back as a JSON object and replaces the body,
                // keeping the method and URL.
                builder.url(request.url).addHeader("Content-Type", "application/json")
                    .method(request.method, requestBody)

            }

        }

        // Multipart and bodyless non-GET requests reach here with the builder unchanged.
        return chain.proceed(builder.build())

    }


}
