/*
 * Requests the custom configuration for a fixed app id from the host chosen by IS_DEBUG, through a
 * Retrofit service built by ApiClient and the shared network scheduler. It formats the result or
 * the failure message into a local string.
 */
package com.fenvolin.uniapp

import com.google.gson.Gson
import com.fenvolin.common.api.ICommonApi
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler

class WgtUpdateTest {
    val IS_DEBUG = true
    val debug_host = "http://203.0.113.10:8095"
    val release_host = "https://release.example"
    /**
     * IS_DEBUG is true, so this resolves to debug_host.
     */
    var hostUrl = if (IS_DEBUG) debug_host else release_host
    fun updateWgl() {
        val param = mutableMapOf(
            "jalrodexAppId" to "YOUR_APP_ID"
        )
        subscribeData(
            ApiClient.instance!!.createRetrofit(ICommonApi::class, hostUrl).getCustomConfig(param).compose(NetworkScheduler.compose()),
            onSuccess = {
                val message = "updateWgl success UniAppList = ${Gson().toJson(it)}"

            }, onFailure = { _, msg ->
                val message = "updateWgl fail msg = $msg"

            })
    }
}
