/*
 * Watches each response that comes back through the OkHttp chain and logs the user out when the
 * JSON body carries one of three session-ending codes under "msg.code". Responses from hosts
 * containing "aliyuncs.com" are returned untouched. Any other response with a body has that body
 * read fully into a string, checked, and then replaced with a new body holding the same text, so
 * later readers still get the content.
 */
package com.fenvolin.common.network

import com.fenvolin.common.manager.UserInfoManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

class TokenInterceptor : Interceptor {
    private val ERROR_CODE_TOKEN_INVALID = 60001
    private val ERROR_CODE_OTHER_CLIENT = 60003
    private val ERROR_CODE_LOGIN_OUT = 401

    private val lock = Object()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response
        response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            throw e
        }
        if (request.url.host.contains("aliyuncs.com")) {
            return response
        }
        val responseBody = response.body
        if (responseBody != null) {
            val mediaType = responseBody.contentType()
            val body = responseBody.string()
            try {
                // If the body is not JSON or has no object under "msg", getJSONObject throws
                // JSONException, which is only printed, and the response is still rebuilt below.
                val msgJson = JSONObject(body).getJSONObject("msg") ?: JSONObject()
                // optInt gives 0 when "code" is absent, and 0 matches none of the three codes.
                val code = msgJson.optInt("code")
                if (code == ERROR_CODE_TOKEN_INVALID || code == ERROR_CODE_OTHER_CLIENT || code == ERROR_CODE_LOGIN_OUT) {
                    // Calls on this interceptor instance that reach this point run logout one at a
                    // time.
                    synchronized(lock) {
                        UserInfoManager.logout()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The body was consumed above, so the response is rebuilt with the same content
            response = response.newBuilder()
                    .body(ResponseBody.create(mediaType, body))
                    .build()
        }
        return response
    }
}
